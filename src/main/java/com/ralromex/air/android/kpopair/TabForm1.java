/*
 * Hosts the star list and star detail screens as child activities in one tab, switching by setting
 * a child's decor view as content. Each shown view is pushed on mStack; back pops one and shows
 * the new top, or hands control to the parent activity once the stack is empty. cleanStack
 * releases both views and the detail intent so the next request starts fresh children.
 */
package com.ralromex.air.android.kpopair;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.Stack;

public class TabForm1 extends BaseActivityGroup {
	// first Tab View
	/**
	 * 스타리스트
	 */
	private View starActivity;
	private View starDetailActivity;
	/**
	 * bread scrumb stack
	 */
	private Stack<View> mStack;
	public index _parent;

	private LocalActivityManager lam;
	/**
	 * 자식 액티비티 ID
	 */
	private final static String strStarList = "차일드스타리스트", strStarDetail = "차일드스타디테일";
	Intent intent_stardetail = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_parent = (index) getParent();
		_parent.childTabForm1(this);
		mStack = new Stack<View>();
		lam = getLocalActivityManager();

		starActivity = lam
				.startActivity(
						strStarList,
						new Intent(this, StarActivity.class)
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
				.getDecorView();
		// The stack starts with this one view, so the first back leaves the star list.
		mStack.push(starActivity);

		setContentView(starActivity);

	}

	/***
	 * 
	 * @param childId
	 *            표시할 자식 액티비티 ID
	 */

	public void setContentView(String childId) {
		if (childId.equals(strStarList)) {
			if (starActivity == null) {
				starActivity = lam
						.startActivity(
								strStarList,
								new Intent(this, StarActivity.class)
										.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
						.getDecorView();
			}

			// The view is pushed even if it is already on top, so each call adds one back step.
			mStack.push(starActivity);
			setContentView(mStack.peek());

		}
	}
	public void setContentView(String childId, String keyword) {
		if (childId.equals(strStarDetail)) {
			// The keyword is attached only when the intent is built; until cleanStack clears it,
			// later calls reuse this intent and the detail view already started.
			if (intent_stardetail == null) {
				intent_stardetail = new Intent(
						this, StarDetailActivity.class)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent_stardetail.putExtra("keyword", keyword);
				}
			if (starDetailActivity == null) {
				starDetailActivity = lam
						.startActivity(
								strStarDetail, intent_stardetail)
						.getDecorView();
			}

			mStack.push(starDetailActivity);
			setContentView(mStack.peek());

		}
	}
	/**
	 * Does nothing while the parent's searchLayerHide returns true. Popping an already empty stack
	 * throws, which calls pHome, and then the empty check also calls pMainForm.
	 */
	public void back() {
		if(!_parent.searchLayerHide()) {
		System.out.println("1");
		System.gc();
		try {
			System.out.println("2");
			mStack.pop();
		} catch (Exception e) {
			System.out.println("3");
			_parent.pHome();
		}

		if (mStack.isEmpty()) {
			// 초기화면
			_parent.pMainForm();
			System.out.println("4");
		} else {
			System.out.println("5");
			
			setContentView(mStack.peek());
		}
		}
	}

	@Override
	public void onBackPressed() {
		try {
			back();
		} catch (Exception e) {

			// Any exception escaping back ends in the parent's finish dialog.
			_parent.finishDialog();
		}
	}

	public void cleanStack() {
		// Both child views are recycled and nulled, so setContentView builds new ones next time.
		RecycleUtils.recursiveRecycle(starActivity);
		RecycleUtils.recursiveRecycle(starDetailActivity);

		starActivity = null;
		starDetailActivity = null;
		intent_stardetail = null;
		mStack.clear();
		System.gc();
	}
}
