/*
 * Hosts a single child activity inside a tab and shows its decor view. mStack never holds more
 * than that one view, because setContentView clears it before pushing; back pops it and returns
 * control to the parent activity. cleanStack drops the view so the next setContentView starts the
 * child again from the stored childIntent.
 */
package com.ralromex.air.android.kpopair;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.Stack;

public class TabForm2 extends BaseActivityGroup {

	// second Tab View
	private View mVChildOne;

	private Stack<View> mStack;
	private LocalActivityManager lam;
	private Intent childIntent = null;
	public index _parent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_parent = (index) getParent();
		_parent.childTabForm2(this);
		mStack = new Stack<View>();
		lam = getLocalActivityManager();
		childIntent = new Intent(TabForm2.this, MyTvingActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mVChildOne = lam.startActivity("마이티빙",
				childIntent).getDecorView();
		mStack.push(mVChildOne);
		setContentView(mVChildOne);

	}

	public void setContentView(String childId) {

		if (childId.equals("마이티빙")) {
			// Clearing first keeps one entry on the stack, so one back always empties it.
			mStack.clear();
			if (mVChildOne == null) {
				mVChildOne = lam.startActivity("마이티빙",
						childIntent).getDecorView();
			}
			mStack.push(mVChildOne);
			setContentView(mStack.peek());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		
	}

	/**
	 * Skipped while the parent's searchLayerHide returns true; an empty pop calls pHome and then
	 * pMainForm as well.
	 */
	public void back() {
		if(!_parent.searchLayerHide()) {
		System.gc();
		try {
			mStack.pop();
		} catch (Exception e) {
			_parent.pHome();

		}
		if (mStack.isEmpty()) {
			// 초기화면
			_parent.pMainForm();

		} else {
			setContentView(mStack.peek());
		}
		}
	}

	@Override
	public void onBackPressed() {
		try {
			back();
		} catch (Exception e) {
			
			_parent.finishDialog();
		}

	}

	public void cleanStack() {
		mVChildOne = null;
		mStack.clear();
		System.gc();
	}
	
}
