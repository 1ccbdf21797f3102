/*
 * Shows SettingActivity as the only child view of a tab in the index activity, holding its decor
 * view on a stack. It works like the info tab, except that cleanStack() also drops the activity
 * manager, so setContentView(String) has to fetch it again before starting the child.
 */
package com.ralromex.air.android.kpopair;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.Stack;

public class TabForm4 extends BaseActivityGroup {
	public index _parent;

	private LocalActivityManager lam;

	//Stack
	private Stack<View> mStack;

	private View mVChildOne;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		_parent = (index) getParent();
		_parent.childTabForm4(this);

		mStack = new Stack<View>();

		lam = getLocalActivityManager();
		
		mVChildOne = lam.startActivity("세팅화면", new Intent(this, SettingActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();

		setContentView("세팅화면");
	}

	public void setContentView(String mName) {

		if (mName.equals("세팅화면")) {
			mStack.clear();
			// Needed after cleanStack(), which sets lam to null; without this line the
			// startActivity call below would throw.
			if (lam == null) {lam = getLocalActivityManager(); }			
			if (mVChildOne == null) { mVChildOne = lam.startActivity("세팅화면", new Intent(this, SettingActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView(); }
			mStack.push(mVChildOne);
			setContentView(mStack.peek());
		}
	}
	
	@Override
    public void onResume() {
         super.onResume();
         setContentView("세팅화면");
    }

	/**
	 * The stack holds at most one view, so back normally ends in pMainForm(). On an already empty
	 * stack, pop throws, pHome() runs and pMainForm() still follows.
	 */
	public void back() {
		if (_parent.searchLayerHide() == false) {
			System.gc();
			try { mStack.pop(); } catch (Exception e) { _parent.pHome(); }

			if (mStack.isEmpty()) {_parent.pMainForm(); }
			else { setContentView(mStack.peek()); }
		}
	}

	@Override
    public void onBackPressed() {
		try { back(); } catch (Exception e) { _parent.finishDialog(); }
	}

	public void cleanStack() {

		RecycleUtils.recursiveRecycle(mVChildOne);


		lam = null;
		mVChildOne = null;

		mStack.clear();
		System.gc();

	}



}
