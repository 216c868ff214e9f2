/*
 * Downloads a file from a URL on a background thread into update.apk under the app root directory,
 * then hands the saved file to the fragment to install, or shows a failure toast. onPreExecute
 * creates the progress dialog that downloadApk and onProgressUpdate later use, and AsyncTask's
 * call order ensures it exists before the background work starts. Progress is reported as the
 * running byte total, measured against the dialog maximum taken from the content length.
 */
package com.lorrarix.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.lorrarix.app.YLYApplication;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

final class ApkDownloadTask extends AsyncTask
{
    final SettingFragment fragment;
    ProgressDialog progressDialog;
    private ApkDownloadTask(SettingFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    /**
     * Package-visible entry point; the byte argument is ignored and only selects this overload.
     */
    ApkDownloadTask(SettingFragment fragment, byte unused)
    {
        this(fragment);
    }

    private File downloadApk(String[] urls)
    {
	    BufferedInputStream is = null;
		FileOutputStream os = null;
    	
	    File result = null;
	    // "mounted" is the value of Environment.MEDIA_MOUNTED; when storage is not mounted nothing
	    // is fetched and null is returned, which onPostExecute shows as a failure.
	    boolean downApk = Environment.getExternalStorageState().equals("mounted");
        if(downApk){//如果sd卡能用
        
	        File file = new File(YLYApplication.getRootDir(), "update.apk");
	        try{
	        	result = file;
	        	URL url = new URL(urls[0]);
	        	HttpURLConnection conn = (HttpURLConnection) url.openConnection();
	        	conn.setConnectTimeout(5 * 1000);
	        	int contentLength = conn.getContentLength();
            // getContentLength returns -1 when the server sends no length, so the bar switches to
            // indeterminate instead of using a maximum it cannot know.
            if(contentLength > 0){
            	progressDialog.setMax(contentLength);
            }else{
            	progressDialog.setIndeterminate(true);
            }
             os = new FileOutputStream(file);
             is = new BufferedInputStream(conn.getInputStream());
            byte buffer[] = new byte[4096];
            int downsize = 0;
            do
            {
                int i = is.read(buffer);
                if(i == -1)
                    break;
            	downsize += i;
                os.write(buffer, 0, i);
                // The running total is published, not the chunk size: after reads of 4096 and 1000
                // bytes the dialog receives 4096 and then 5096.
                publishProgress(new Integer[] {downsize});
            } while(true);
            result = file;
	        }
	        catch (IOException ioe)
	        {
	        	ioe.printStackTrace();
	        	// Any I/O failure, including one partway through, yields null, so a partly written
	        	// update.apk is never passed on for install.
	        	result = null;
	        } finally {
				try {
					if(is != null)
						is.close();
					if(os != null)
						os.close();
				} catch (IOException e) {
				}
	        }

        }
	return result;
    }

    protected final Object doInBackground(Object[] params)
    {
        // Only the first URL in the execute arguments is used.
        return downloadApk((String[])params);
    }

    protected final void onPostExecute(Object resultObject)
    {
        File file = (File)resultObject;
        if ((progressDialog != null) && (progressDialog.isShowing()))
            progressDialog.cancel();
        if (file != null)
        {
        	fragment.installApk(file);
        }
        else
            Toast.makeText(fragment.getActivity(), "下载新版本失败", Toast.LENGTH_LONG).show();
    }

    protected final void onPreExecute()
    {
        super.onPreExecute();
        progressDialog = new ProgressDialog(fragment.getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载更新");
        progressDialog.show();
    }

    protected final void onProgressUpdate(Object[] values)
    {
        Integer[] progress = (Integer[])values;
        progressDialog.setProgress(progress[0]);
    }
}
