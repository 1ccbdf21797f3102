package com.ralromex.air.android.kpopair.common;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;

import com.ralromex.air.android.kpopair.translator.Translator;

import java.io.File;
import java.lang.reflect.Method;

public class TransDownloader {

	boolean debug = false;
	private Context _context;
	private String _callMethod;
	private Object _callTarget;
	String translation;

	public TransDownloader(Context context) {
		_context = context;
	}

	public TransDownloader(Context context, Object obj, String methodName) {
		_context = context;
		registerCallback(obj, methodName);
	}

	/**
	 * 외부에서 콜백함수 등록
	 */
	public void registerCallback(Object obj, String methodName) {
		_callTarget = obj;
		_callMethod = methodName;
	}

	/**
	 * 콜백 실행
	 */
	protected void invokeCallback() {
		invokeCallback(_callTarget, _callMethod);
	}

	/**
	 * 콜백 실행
	 */
	protected void invokeCallback(Object obj, String methodName) {

		if (obj != null && methodName != null) {
			try {
				Class<?> clazz = obj.getClass();
				Method invokeMethod = clazz.getMethod(methodName);
				invokeMethod.invoke(obj);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private boolean isNull(String str) {
		boolean flag = false;
		try {
			if (str == null || str.trim().length() == 0) {
				flag = true;
			}
		} catch (Exception e) {
			flag = true;
		}
		return flag;
	}

	/**
	 * Text 다운로드
	 */
	public void loadText(TextView textView, String text) {

		try {

			translation = Translator.translator(text, Common.lang_from,
					Common.lang_to);

			if (translation == null) {
				if (_callMethod != null && _callTarget != null) {
					invokeCallback();
				}
			} else {

				if (!isNull(translation)) {
					new TextDownloadTask().execute(textView);
				}
			}

		} catch (Exception e) {
			System.out.println("TRanserrr" + e);
		}
	}

	/**
	 * Text 다운로드 (캐시 파일이 없을 때만)
	 */
	public void downloadText(String text) {

		if (!checkFile(text)) {
			new TextDownloadOnlyTask().execute(text);
		}
	}

	/**
	 * 캐시 디렉토리에 파일이 실재하는지 체크 true : 캐시 디렉토리에 파일 존재 false : 캐시 디렉토리에 파일 없음
	 */
	private boolean checkFile(String url) {
		String file_path = convertUrlToFileName(url);
		File f = new File(file_path);
		return f.canRead(); // File.canRead() : 해당 파일을 읽을 수 있는지 여부 반환
	}

	/**
	 * url을 캐시 폴더 안의 파일 경로로 변환
	 */
	private String convertUrlToFileName(String url) {
		String path = url;
		path = path.replaceAll("\\/", "_"); // url '/'는 '_'로 대체
		path = path.replaceAll("\\:", "_"); // url ':'는 '_'로 대체
		path = path.replaceAll("\\.", "_"); // url '.' 모두 '_'로 대체
		return _context.getCacheDir() + "/" + path + ".jpg";
		// _context.getCacheDir() : /data/data/(패키지명)/cache/ 에 해당하는 디렉토리(File 객체)를 반환
	}

	/***
	 * 전달받은 텍스트를 그대로 반환 (백그라운드 스레드에서 호출됨)
	 */
	private String asyncTextDownload(String source_origin) {
		String translation = null;
		try {
			if (debug) {

				Log.w("TextDownloader | asyncTextDownload()", " : "
						+ source_origin);
			}
			translation = source_origin;
			System.out.println(translation + "/////////////////////////");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return translation;
	}

	/***
	 * downloadtext 용 Async class
	 */
	private class TextDownloadOnlyTask extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... urls) {
			return asyncTextDownload(urls[0]);
		}
	}

	/***
	 * loadText 용 Async class
	 */
	private class TextDownloadTask extends AsyncTask<TextView, Integer, String> {

		private TextView _textView;
		private String _translation = translation;

		@Override
		protected String doInBackground(TextView... textViews) {
			_textView = textViews[0];
			return asyncTextDownload(_translation);
		}

		/*
		 * onPostExecute : doInBackground 메소드 작업이 완료된 이후, UI 스레드에 의해 호출되며,
		 * doInBackground 메소드가 반환한 값이 매개변수로 전달, 결과를 화면에 표시하는 로직을 구현할 부분
		 */

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (debug) {
				Log.i("$result", result);
			}
			_textView.setText(result);
			if (_callMethod != null && _callTarget != null) {
				invokeCallback();
			}
			try {
				finalize();
				System.gc();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
}
