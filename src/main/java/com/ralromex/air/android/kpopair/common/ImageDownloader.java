/*
 * Shows remote images in ImageViews through a file cache in the app's cache directory, and can
 * also prefetch images without showing them. loadImage may first warn about weak Wi‑Fi, then
 * completes relative paths against a fixed image host. It then either shows the cached file at
 * once or starts an ImageDownloadTask, which saves the file off the main thread and shows it in
 * onPostExecute. Both paths end with the registered callback, which is a public no-argument method
 * found by reflection. The kUrl field is shared state: loadFile reads it, and each
 * ImageDownloadTask copies it when the task is built.
 */
package com.ralromex.air.android.kpopair.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageDownloader 
{
	private Context 				_context;
	/**
	 * Callback method name and target object; a callback runs only when both are non-null.
	 */
	private String 					_callMethod;
	private Object					_callTarget;
	String kUrl;
	
	boolean debug = false;
	
	public ImageDownloader( Context $context)
	{
		_context = $context;
	}
	
	public ImageDownloader( Context $context, Object $target, String $method)
	{
		_context = $context;
		registerCallback( $target, $method);
	}
	
	public void DisplayWifiState(){
		ConnectivityManager myConnManager = (ConnectivityManager)_context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo myNetworkInfo = myConnManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		WifiManager myWifiManager = (WifiManager)_context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo myWifiInfo = myWifiManager.getConnectionInfo();
		// Because && stops early, the counter in Common is bumped only when Wi‑Fi is connected and
		// RSSI is below -70 dBm. The toast shows only while that counter was below 2 before the
		// increment.
		if(myNetworkInfo.isConnected() && myWifiInfo.getRssi()<-70 && Common.toastn++<2) 
			Toast.makeText(_context,  Common.menu[Common.lang_to_i][26], Toast.LENGTH_LONG).show();
		
	}
	
	public void registerCallback( Object $target, String $method) 
	{
		_callTarget 	= $target;
		_callMethod 	= $method;
	}
	
	protected void invokeCallback() 
	{
		invokeCallback( _callTarget, _callMethod);
	}
	
	protected void invokeCallback( Object $target, String $method) 
	{
		if( $target != null && $method != null)
		{
			try 
			{
				Class<?> kClass = $target.getClass();
				// getMethod finds only public methods with no parameters, inherited ones included;
				// any lookup or call failure is printed and swallowed.
				Method kInvocation = kClass.getMethod( $method);
				kInvocation.invoke( $target);
			} catch (Exception $e) 
			{
				$e.printStackTrace();
			}
		}
	}
	

	/**
	 * Returns true for null, empty or whitespace-only strings, so "  " counts as missing.
	 */
	private boolean isNull(String $str)
	{
		boolean result = false;

		if ($str == null)
			return true;
		try
		{
			if ($str.trim().length() == 0)
				return true;
		}
		catch (Exception $e)
		{
			return true;
		}

		return result;
	}
	
	public void loadImage(ImageView $imageview, String $img_url) 
	{
		DisplayWifiState();
		try{
			 
			this.kUrl = $img_url;
			
			// A URL with no "http" anywhere in it is taken as a path on the fixed image host and
			// prefixed with it.
			if(kUrl != null && kUrl.indexOf("http")<0) kUrl = "http://image.ralromex.com"+kUrl;
			
			if( kUrl == null )
			{
				// A null URL still fires the callback, even though nothing is shown.
				if( _callMethod != null && _callTarget != null) invokeCallback();
				return;
			}

			if (kUrl != null && !this.isNull(kUrl))
			{
				if( this.checkFile( kUrl)) 	// 해당 url로 부터 가져온 이미지가 유효하면..
				{
					this.loadFile( $imageview);
	
					if( _callMethod != null && _callTarget != null) invokeCallback();
				}
				else // 가져와야 하면...
				{
					// The task downloads the kUrl held at execute time.
					new ImageDownloadTask().execute( $imageview);
				}	
			}
		}
		catch (Exception e) {
			System.out.println("IMGDOWN ERR234324" +e);
			
			
		}
	}
	
	/**
	 * Prefetches into the cache only when no readable file exists yet; nothing is shown and no
	 * callback fires.
	 */
	public void downloadImage( String $url)
	{
		if( !this.checkFile( $url))
		{
			new ImageDownloadOnlyTask().execute($url);
		}
	}
	
	private boolean checkFile( String $url)
	{
		File kFile = new File( this.convertUrlToFileName( $url));
		return kFile.canRead();
	}
	
	private String convertUrlToFileName( String $url)
	{
		String kResult = $url;
		
		kResult = kResult.replaceAll( "\\/", "_");
		kResult = kResult.replaceAll( "\\:", "_");
		kResult = kResult.replaceAll( "\\.", "_");
		
		
		if ($url.toLowerCase().indexOf("jpg")>0) 
		{
			kResult = _context.getCacheDir() + "/" + kResult + ".jpg" ;
		}else if ($url.toLowerCase().indexOf("png")>0) 
		{
			kResult = _context.getCacheDir() + "/" + kResult + ".png" ;
		}
		else 
		{
			kResult = _context.getCacheDir() + "/" + kResult;
		}

		
		return kResult;
	}
	
	private void loadFile(ImageView $imageView)
	{
		// Rebuilds the name from the kUrl field, so loadImage must set kUrl before this runs.
		String kName = this.convertUrlToFileName( kUrl);
		
		if( debug) Log.w( "ImageDownloader | loadFile()", " : " + kName);
		
		$imageView.setImageDrawable(Drawable.createFromPath( kName));
	}
	
	private class ImageDownloadOnlyTask extends AsyncTask<String, Integer, String>
	{
		@Override
		protected String doInBackground(String... $params)
		{
			return asyncImageDownload( $params[0]);
		}
	}
	
	 private class ImageDownloadTask extends AsyncTask<ImageView, Integer, String>
	{
		private ImageView 	_imageView;
		/**
		 * Set when the task object is constructed, copying loadImage's kUrl for this one download.
		 */
		private String 		_url = kUrl;
		
		@Override
		protected String doInBackground(ImageView... $params)
		{
			
			String result = null;
				
			try {
				_imageView 		= $params[0];
				
				result = asyncImageDownload( _url);
				
			} catch (Exception e) {
				System.out.println("e"+e);
				result = asyncImageDownload( _url);
				
			}
			return result;
		}
		
		@Override
        protected void onPostExecute( String $result)
		{
			super.onPostExecute( $result);
			
			// Runs on the main thread, so the view can be touched here; the callback fires only
			// after the image is set.
			_imageView.setImageDrawable(Drawable.createFromPath( $result));
			
			if( _callMethod != null && _callTarget != null) invokeCallback();
			
			try {
				this.finalize();
				System.gc();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
	
	private String asyncImageDownload( String $url)
	{
		String kResult = null;
		File kFile = null;
		try
		{
			if( debug) Log.w( "ImageDownloader | asyncImageDownload()", " : " + $url);

			URL kUrl = new URL( $url);
			HttpURLConnection kConn = (HttpURLConnection)kUrl.openConnection();
			kConn.connect();

			InputStream kIs = kConn.getInputStream();
			byte[] buffer = new byte[1024];
			// The cache name comes from the same conversion that checkFile uses, so the next
			// lookup of this URL finds the file.
			kFile = new File( convertUrlToFileName( kUrl.toString()));
			
			FileOutputStream kFileOutput = new FileOutputStream( kFile);
			
			int bufferLength = 0;
			// Copies in 1 KB chunks until read returns -1 at the end of the stream.
			while((bufferLength = kIs.read(buffer))>0) 
			{
				kFileOutput.write( buffer, 0, bufferLength);
			}
			kFileOutput.close();
			kConn.disconnect();
			kIs.close();
			kResult = kFile.toString();
			
			System.out.println(kResult+"/////////////////////////");
		}
		catch( Exception $e)
		{
			$e.printStackTrace();
			// A download cut short leaves no partial file for checkFile to take as the image.
			if( kFile != null) kFile.delete();
		}
		
		// Path of the saved file, or null when any step failed.
		return kResult;
	}
}
