/*
 * Loads the topic's audio URL into the activity's media player, prepares it synchronously, writes
 * its length onto the play button, then flags it as prepared.
 */
package com.lorrarix.activity;

final class VoicePrepareRunnable implements Runnable
{
    final VoicePlayRunnable outer;
    
	VoicePrepareRunnable(VoicePlayRunnable runnable)
	{
	    super();
	    this.outer = runnable;
	}

public final void run(){
try{
outer.activity.mediaPlayer.setDataSource(this.outer.activity.topic.getAudioUrl());
outer.activity.mediaPlayer.prepare();
// Whole seconds; e.g. 125000 ms gives 125, shown as "2:5" because seconds are not zero-padded.
int i=this.outer.activity.mediaPlayer.getDuration()/1000;
if(i/60>0)
this.outer.activity.playButton.setText(i/60+":"+i%60);
else
this.outer.activity.playButton.setText(i%60+"");

this.outer.activity.mediaPrepared=true;
}
catch(Exception e){
e.printStackTrace();
// A source that fails to load ends the play thread's wait without playing.
this.outer.activity.paused=true;
}
}
}
