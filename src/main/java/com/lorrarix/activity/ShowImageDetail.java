/*
 * Shows the image named by the "imageurl" intent extra and lets the user pan it with one finger
 * and pinch-zoom it with two. The touch handler keeps a working matrix and a snapshot taken when a
 * gesture starts. Each move event rebuilds the working matrix from that snapshot plus the total
 * offset or scale since the start, so changes do not build up from one event to the next. The mode
 * field tells move events whether to pan, zoom or do nothing. Screen views and pause/resume are
 * reported to MobclickAgent.
 */
package com.lorrarix.activity;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lorrarix.R;
import com.welrozo.image.ImageLoader;
import com.umeng.analytics.MobclickAgent;

public class ShowImageDetail extends AddressFormActivity implements View.OnClickListener, View.OnTouchListener {

	 private ImageView imageView;
	 /**
	  * Transform shown on the image; savedMatrix holds its value from when the current drag or
	  * zoom began.
	  */
	 Matrix matrix = new Matrix();
     Matrix savedMatrix = new Matrix();
     
     // 0 = none, 1 = drag, 2 = zoom
     int mode = 0;
     
     /**
      * startPoint is the finger position at ACTION_DOWN; midPoint is the centre of the first two
      * pointers when a zoom starts and is the pivot for scaling.
      */
     PointF startPoint = new PointF();
     PointF midPoint = new PointF();
     /**
      * Finger spacing when the zoom began, used as the divisor for the zoom scale.
      */
     float oldDist = 1f;
     
	private String imageUrl="";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showimagedetail);
		MobclickAgent.onEvent(this, "ShowImageDetailActivity");

		imageView = (ImageView)findViewById(R.id.showImageView);
		imageUrl=getIntent().getStringExtra("imageurl");
		// With a null or empty URL no image is loaded, but the touch and close handlers are still
		// attached.
		if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader w = new ImageLoader();
            w.displayImage(imageUrl, imageView);
        }
		
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnTouchListener(this);
		
		Button closeButton = (Button) findViewById(R.id.topicListClose);
		closeButton.setOnClickListener(new ShowImageDetailCloseListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.topicListClose:
			break;
		default:
			break;
		}
	}
	
	@Override
    public boolean onTouch(View v, MotionEvent event) {
            ImageView img = (ImageView) v; 
            // MATRIX scale type is needed for setImageMatrix to take effect; FIT_CENTER from
            // onCreate only sets the first layout.
            img.setScaleType(ImageView.ScaleType.MATRIX);
            dumpEvent(event);  
            // Masking removes the pointer-index bits, so a second finger's down or up matches the
            // plain constants.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
               // Lifting any finger ends the gesture; later moves leave the matrix as it is until
               // a new ACTION_DOWN.
               case MotionEvent.ACTION_POINTER_UP:  
               case MotionEvent.ACTION_UP:   
                     mode = 0;  
                     break;  
               case MotionEvent.ACTION_DOWN:  
                     // Starts from the matrix now on the view, so a new drag continues from the
                     // last pan or zoom.
                     matrix.set(img.getImageMatrix());
                     savedMatrix.set(matrix);  
                     startPoint.set(event.getX(), event.getY());  
                     Log.d("ShowImageDetail", "mode=DRAG" );   
                     mode = 1;  
                     break;     
                case MotionEvent.ACTION_POINTER_DOWN:  
                    oldDist = getFingerSpacing(event);  
                    Log.d("ShowImageDetail", "oldDist=" + oldDist);  
                    // Spacing of 10 or less does not start a zoom, which also keeps oldDist, the
                    // later divisor, above 10.
                    if (oldDist > 10f) {  
                          savedMatrix.set(matrix);  
                          midPoint.set((event.getX(0) + event.getX(1)) / 2,  
                                  (event.getY(0) + event.getY(1)) / 2);  
                          mode = 2;  
                          Log.d("ShowImageDetail", "mode=ZOOM" );   
                      }  
                   break;  
               case MotionEvent.ACTION_MOVE:  
                     if (mode == 1) {   
                               matrix.set(savedMatrix);   
                               // The offset is the total since ACTION_DOWN applied to the
                               // snapshot; for example, down at (100,200) and now at (130,180)
                               // gives a shift of (30,-20).
                               matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);   
                           } else if (mode == 2) {   
                               float newDist = getFingerSpacing(event);  
                               Log.d("ShowImageDetail", "newDist=" + newDist);  
                               if (newDist > 10f) {   
                                   matrix.set(savedMatrix);   
                                   // For example, fingers first 200 apart and now 300 apart give a
                                   // scale of 1.5 about the midpoint.
                                   float scale = newDist / oldDist;   
                                   matrix.postScale(scale, scale, midPoint.x, midPoint.y);  
                               }  
                           }  
                           img.setImageMatrix(matrix);
                           break;  
               default:
                     break;
             }
        // Every event is consumed, so the view keeps getting the later events of the gesture.
        return true;
	 
	}
   
	/**
	 * Builds a text line with the action name, the pointer id for pointer down/up, and each
	 * pointer's index, id and whole-number coordinates, separated by semicolons.
	 */
	private void dumpEvent(MotionEvent event) {  
        String names[] = { "DOWN" , "UP" , "MOVE" , "CANCEL" , "OUTSIDE" ,  
                "POINTER_DOWN" , "POINTER_UP" , "7?" , "8?" , "9?"  };  
        StringBuilder sb = new StringBuilder();  
        int action = event.getAction();  
        int actionCode = action & MotionEvent.ACTION_MASK;  
        sb.append( "event ACTION_" ).append(names[actionCode]);  
        if (actionCode == MotionEvent.ACTION_POINTER_DOWN  
              || actionCode == MotionEvent.ACTION_POINTER_UP) {  
             // Shifting right by ACTION_POINTER_ID_SHIFT keeps the pointer bits of the action
             // code.
             sb.append( "(pid " ).append(action >> MotionEvent.ACTION_POINTER_ID_SHIFT);  
             sb.append( ")" );  
       }  
       sb.append( "[" );  
       for ( int i = 0; i < event.getPointerCount(); i++) {  
             sb.append( "#" ).append(i);  
             sb.append( "(pid " ).append(event.getPointerId(i));  
             sb.append( ")=" ).append(( int ) event.getX(i));  
             sb.append( "," ).append(( int ) event.getY(i));  
              if (i + 1 < event.getPointerCount())  
                   sb.append( ";" );  
       }  
        sb.append( "]" );  
   }  
	 
	/**
	 * Straight-line distance between pointers 0 and 1, so the event must hold at least two
	 * pointers; for example, (0,0) and (30,40) give 50.
	 */
	private static float getFingerSpacing(MotionEvent event) {  
	     float x = event.getX(0) - event.getX(1);  
	     float y = event.getY(0) - event.getY(1);  
	     return FloatMath.sqrt(x * x + y * y);  
	}
   
   
}
