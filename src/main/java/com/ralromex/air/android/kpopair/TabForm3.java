/*
 * Shows InfoActivity as the only child view of a tab in the index activity, holding its decor view
 * on a stack. onCreate registers with the parent and starts the child, onResume and
 * setContentView(String) show it again, back() returns control to the parent, and cleanStack()
 * drops the view so that the next show starts the child again.
 */
package com.ralromex.air.android.kpopair;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.Stack;

public class TabForm3 extends BaseActivityGroup {
	public index _parent;

	private LocalActivityManager lam;

	//Stack
	private Stack<View> mStack;

	////// Activity
	private View mVChildOne;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		_parent = (index) getParent();
		_parent.childTabForm3(this);

		mStack = new Stack<View>();

		lam = getLocalActivityManager();

		mVChildOne = lam.startActivity("인포화면", new Intent(this, InfoActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();

		setContentView("인포화면");
	}

	public void setContentView(String mName) {

		if (mName.equals("인포화면")) {
			mStack.clear();
			if (mVChildOne == null) { mVChildOne = lam.startActivity("인포화면", new Intent(this, InfoActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView(); }
			mStack.push(mVChildOne);
			setContentView(mStack.peek());
		}
	}
	
	@Override
    public void onResume() {
         super.onResume();
         setContentView("인포화면");
    }

	/**
	 * Only setContentView(String) pushes, and it clears the stack first, so the stack holds at
	 * most one view and a pop leaves it empty, which makes pMainForm() run. If the stack was
	 * already empty, pop throws, pHome() runs, and pMainForm() still follows.
	 */
	public void back() {
		if (_parent.searchLayerHide() == false) {
			System.gc();
			try { mStack.pop(); } catch (Exception e) { _parent.pHome(); }

			if (mStack.isEmpty()) { _parent.pMainForm(); }
			else { setContentView(mStack.peek()); }
		}
	}

	@Override
    public void onBackPressed() {
		try { back(); } catch (Exception e) { _parent.finishDialog(); }
	}

	public void cleanStack() {
		RecycleUtils.recursiveRecycle(mVChildOne); mVChildOne = null;

		mStack.clear();
		System.gc();
	}
}
