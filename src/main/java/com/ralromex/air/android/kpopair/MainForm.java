/*
 * Hosts child activities inside one activity group and shows one child's window view at a time,
 * with a stack of those views for back navigation. Each string id starts its child once through
 * the LocalActivityManager, caches the decor view and intent, pushes the view and shows the stack
 * top. back pops the stack, and when it empties it asks the parent index to close, to show the
 * program list or to go home.
 */
package com.ralromex.air.android.kpopair;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.Stack;

public class MainForm extends BaseActivityGroup{

	private LocalActivityManager lam;
	private View homeActivity;
	private View progActivity;
	private View progActivityFr;
	private View progActivityBn;
	private View progDetailActivity;

	private Intent homeIntent;
	Intent progIntent;
	Intent progDetailIntent;
	Intent progIntentFr;
	Intent progIntentBn;
	Stack<View> mStack;

	public index _parent;
	public MainForm _MainForm;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The parent must be an index, or this cast throws.
		_parent = (index) getParent();
		_parent.childMainForm(this);
		mStack = new Stack<View>();
		lam = this.getLocalActivityManager();
	}

	public void setContentView(String _id)
	{
		// Clearing first puts the home view at the bottom of a fresh stack.
		if(_id.equals("홈화면")){

			if(mStack!=null){
				mStack.clear();
			}
			if(homeIntent == null){
				homeIntent = (new Intent(this,HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}

			if(homeActivity==null){
				homeActivity
				= lam.startActivity("홈화면", homeIntent).getDecorView();
			}
			mStack.push(homeActivity);
			setContentView(mStack.peek());


		}else if(_id.equals("차일드프로그램리스트")){

			if(progIntent == null){
				progIntent = (new Intent(this,ProgramActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
			// A cached view is reused, so the child is started only once until cleanStack nulls
			// the field.
			if(progActivity==null){
				progActivity
				= lam.startActivity("차일드프로그램리스트", progIntent ).getDecorView();
			}
			mStack.push(progActivity);
			setContentView(mStack.peek());


		}else if(_id.equals("차일드프로그램리스트배너")){

			if(progIntentBn == null){
				progIntentBn = (new Intent(this,ProgramActivityBanner.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
			if(progActivityBn==null){
				progActivityBn = lam.startActivity(
						"차일드프로그램리스트배너", progIntentBn ).getDecorView();
			}
			mStack.push(progActivityBn);
			setContentView(mStack.peek());


		}else if(_id.equals("차일드프로그램리스트무료")){

			if(progIntentFr == null){

				progIntentFr = (new Intent(this,ProgramActivityFree.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
			if(progActivityFr==null){
				progActivityFr = lam.startActivity(
						"차일드프로그램리스트무료", progIntentFr ).getDecorView();
			}
			mStack.push(progActivityFr);
			setContentView(mStack.peek());


		}
	}


	public void setContentView(String _id, String _value)
	{

		if(_id.equals("차일드프로그램디테일")){

			if(progDetailIntent == null){
				progDetailIntent = (new Intent(this,ProgramDetailActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				// The code is attached only when the intent is first built. Later calls reuse the
				// cached intent and view, so the first code stays until cleanStack runs.
				progDetailIntent.putExtra("PGM_CD",_value);
			}
			if(progDetailActivity==null){
				progDetailActivity
				= lam.startActivity("차일드프로그램디테일", progDetailIntent ).getDecorView();
			}
			mStack.push(progDetailActivity);
			setContentView(mStack.peek());


		}

	}


	public void setContentView(String _id, Intent _intent)
	{
		// The child must already have been started under _id. Its intent is replaced, then the
		// one-argument overload pushes and shows its cached view.
		Activity activity = lam.getActivity(_id);
		activity.setIntent(_intent);
		setContentView(_id);

	}


	public Intent getIntentWithChildId(String _id) {
		Activity activity = lam.getActivity(_id);

		Intent intent = activity.getIntent();
		return intent;
	}
	public void back() {
		if(!_parent.searchLayerHide()){
			try{
			// Popping an empty stack throws. finishDialog then runs, and the empty-stack branch
			// below runs too.
			mStack.pop();
			}catch(Exception e){
				_parent.finishDialog();
			}

			if(mStack.isEmpty())
			{

				// The branches are checked in order. A cached home view leads to finishDialog, a
				// cached detail view resets everything and opens the program list, and otherwise
				// pHome runs.
				if(homeActivity!=null){
					_parent.finishDialog();
				}else if(progDetailActivity!=null){

					cleanStack();
					setContentView("차일드프로그램리스트");
				}else{
					_parent.pHome();
				}



			}
			else
			{
				setContentView(mStack.peek());
			}
		}
	}

	@Override
	public void onBackPressed() {
		System.gc();
		try{
			back();
		}catch(Exception e){
			_parent.finishDialog();
		}
	}


	public void cleanStack(){


		// After recycling, the fields are nulled so that each later request builds a new intent
		// and starts its child again.
		RecycleUtils.recursiveRecycle(homeActivity);
		RecycleUtils.recursiveRecycle(progActivity);
		RecycleUtils.recursiveRecycle(progActivityBn);
		RecycleUtils.recursiveRecycle(progActivityFr);
		RecycleUtils.recursiveRecycle(progDetailActivity);
		homeIntent = null;
		homeActivity = null;
		progDetailIntent = null;
		progActivity = null;
		progActivityBn = null;
		progActivityFr = null;
		progIntent = null;
		progIntentFr = null;
		progIntentBn = null;
		progDetailActivity = null;

		mStack.clear();
		System.gc();
	}

}
