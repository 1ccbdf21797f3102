/*
 * Interprets a link loaded in a WebView as an in-app command when its scheme equals the app ID,
 * ignoring case: the host names the screen, the first path segment the action, and further
 * segments the IDs. Matching commands open a dialog or the player activity; otherwise mailto links
 * and market.android.com links are passed to the system with an ACTION_VIEW intent. The boolean
 * result tells whether the link was consumed.
 */
package com.ralromex.air.common;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.nomadconnection.util.sns.OAuthUtil;
import com.ralromex.air.activity.SPPlayerActivity;
import com.ralromex.air.data.SPUser;
import com.ralromex.air.internal.SPLoginManager;
import com.ralromex.air.internal.dialog.SPAbsDialog;
import com.ralromex.air.internal.dialog.SPAppDetailDialog;
import com.ralromex.air.internal.dialog.SPShareDialog;
import com.ralromex.air.internal.dialog.SPUserDetailDialog;
import com.ralromex.air.internal.dialog.SPVideoDetailDialog;
import com.ralromex.air.internal.dialog.SPVideoListDialog;
import com.ralromex.air.internal.dialog.SPViewerDialog;

import java.util.List;

public class CustomURL {

	/**
	 * Same routing with no current dialog, so a close command still reports handled but cancels
	 * nothing.
	 */
	public boolean doCustomURL(Context context, WebView view, String url, String mAppID)
	{
		return doCustomURL(null, context, view, url, mAppID);

	}

	public boolean doCustomURL(SPAbsDialog curDialog, Context context, WebView view, String url, String mAppID)
	{
		SPLoginManager loginManager = SPLoginManager.get(context);

		boolean handled = false;
		Uri uri = Uri.parse(url);
		String host = uri.getHost();
		String scheme = uri.getScheme();
		String appID = mAppID.toLowerCase();
		String urlAppID = scheme.toLowerCase();

		if(appID.equals(urlAppID))
		{
			List<String> paths = uri.getPathSegments();
			// A URL with a matching scheme but no path segments skips every command and reaches
			// only the mailto/market check.
			if(paths.size() > 0)
			{
				String path = paths.get(0);

				if("video_detail".equals(host) && "close".equals(path))
				{
					if(curDialog != null)
					{
						curDialog.cancel();
					}
					handled = true;
				}
				else if("video_detail".equals(host) && "open".equals(path) && paths.size() >= 2)
				{
					String videoId = paths.get(1);

					// IDs starting with C span three segments: for /open/C1/a/b the segments are
					// open, C1, a, b and the ID becomes C1/a/b; with fewer than four segments only
					// the second segment is used.
					if(videoId.startsWith("C") && paths.size() >= 4)
					{
						videoId = paths.get(1) + "/" + paths.get(2) + "/" + paths.get(3);
					}

					showVideoDetail(context, videoId);
					handled = true;
				}
				else if("app_detail".equals(host) && "open".equals(path) && paths.size() >= 2)
				{
					String appId = paths.get(1);
					showAppDetail(context, appId);
					handled = true;
				}

				else if("player".equals(host) && "play".equals(path) && paths.size() >= 2)
				{
					Intent it = new Intent(context, SPPlayerActivity.class);
					String videoId = paths.get(1);
					it.putExtra(SPPlayerActivity.EXTRA_VIDEO_ID, videoId);
					context.startActivity(it);
					handled = true;
				}
				else if("user_detail".equals(host) && "open".equals(path) && paths.size() == 2)
				{
					SPUserDetailDialog d = new SPUserDetailDialog(context, paths.get(1));
					d.show();
					handled = true;
				}
				else if("episode_list".equals(host) && "open".equals(path) && paths.size() == 2)
				{
					String programId = paths.get(1);
					// episode_list and clip_list open the same dialog class and differ only in the
					// third constructor argument.
					SPVideoListDialog d = new SPVideoListDialog(context, programId, 0);
					d.show();
					handled = true;
				}
				else if("clip_list".equals(host) && "open".equals(path) && paths.size() >= 2)
				{
					String programId = paths.get(1);
					SPVideoListDialog d = new SPVideoListDialog(context, programId, 1);
					d.show();
					handled = true;
				}
				else if("video_share".equals(host) && "open".equals(path) && paths.size() >= 2)
				{
					String videoId = paths.get(1);

					if(videoId.startsWith("C") && paths.size() >= 4)
					{
						videoId = paths.get(1) + "/" + paths.get(2) + "/" + paths.get(3);
					}

					// With no logged-in user the plain share dialog opens; with one, the dialog
					// comes from OAuthUtil for that user's type.
					SPUser user = loginManager.getCurrentUser();
					if(user == null)
					{
						SPShareDialog d = new SPShareDialog(context, videoId);
						d.show();
					}
					else
					{
						showShareDialog(context, videoId, user);
					}
					handled = true;
				}
				else if("viewer_list".equals(host) && "open".equals(path) && paths.size() >= 2)
				{
					String videoId = paths.get(1);

					if(videoId.startsWith("C") && paths.size() >= 4)
					{
						videoId = paths.get(1) + "/" + paths.get(2) + "/" + paths.get(3);
					}

					SPViewerDialog d = new SPViewerDialog(context, videoId);
					d.show();
					handled = true;
				}
			}

		}

		// Also reached when the scheme matched but the host, action or segment count fit no
		// command.
		if(handled == false)
		{
			if("mailto".equals(scheme) || "market.android.com".equals(host))
			{
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				context.startActivity(intent);
				handled = true;
			}
		}

		return handled;

	}

	private void showVideoDetail(Context context, String videoId)
	{
		SPVideoDetailDialog d = new SPVideoDetailDialog(context, videoId);
		d.show();
	}

	private void showAppDetail(Context context, String appId)
	{
		SPAppDetailDialog d = new SPAppDetailDialog(context, appId);
		d.show();
	}

	private void showShareDialog(Context context, String videoId, SPUser user)
	{
		Dialog d = OAuthUtil.getDialaog(user.getType(), context, videoId);
		d.show();
	}

}
