/*
 * A horizontal LinearLayout that inflates the given layout into itself, fills its ViewFlipper with
 * the first countIndexes views and flips them automatically every 3200 ms, with a row of dot
 * images showing the current page. Swipes on the flipper move one page forward or back with
 * direction-matching slide animations, while automatic flips keep the dots in step through an
 * animation listener. Both paths share currentIndex, which the swipe code and the listener each
 * update.
 */
package com.ralromex.air.android.kpopair;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import java.util.ArrayList;

public class FlipperAct extends LinearLayout implements View.OnTouchListener
{


	/**
	 * Public, static and mutable: changing it affects every instance built afterwards, and the
	 * views list must hold at least this many entries or the constructor throws
	 * IndexOutOfBoundsException.
	 */
	public static int countIndexes = 3;
	ViewFlipper flipper;
	LinearLayout buttonLayout;
	float downX, upX;
	int currentIndex = 0;
	ImageView[] indexButtons;
	Animation.AnimationListener al;
	private Animation slideLeftIn;
	private Animation slideLeftOut;
	private Animation slideRightIn;
	private Animation slideRightOut;



	public FlipperAct(Context context,final ArrayList<View> views, int Rlayout) {
		super(context);

		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attached to this view, so the layout must contain the flipper and buttonLayout ids
		// looked up below.
		inflater.inflate(Rlayout, this, true);

		flipper = (ViewFlipper) findViewById(R.id.flipper);
		flipper.startLayoutAnimation();

		al = new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {
				// Automatic flips never pass through onTouch, so currentIndex is re-read from the
				// flipper when any animation starts; after an automatic flip wraps from the last
				// page to 0, this is what moves the dot back.
				FlipperAct.this.currentIndex = FlipperAct.this.flipper.getDisplayedChild();
				FlipperAct.this.updateIndexes();
			}

			public void onAnimationEnd(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}
		};

		slideRightIn = AnimationUtils.loadAnimation(getContext(),R.anim.push_right_in);
		slideRightOut = AnimationUtils.loadAnimation(getContext(),R.anim.push_right_out);
		slideLeftIn = AnimationUtils.loadAnimation(getContext(),R.anim.push_left_in);
		slideLeftOut = AnimationUtils.loadAnimation(getContext(),R.anim.push_left_out);

		slideRightIn.setAnimationListener(al);
		slideRightOut.setAnimationListener(al);
		slideLeftIn.setAnimationListener(al);
		slideLeftOut.setAnimationListener(al);

		// Starts with the right-slide pair; a left swipe swaps in the left pair, which then stays
		// for automatic flips until a right swipe swaps back.
		flipper.setInAnimation(slideRightIn);
		flipper.setOutAnimation(slideRightOut);

		buttonLayout = (LinearLayout) findViewById(R.id.buttonLayout);
		buttonLayout.setGravity(Gravity.CENTER_HORIZONTAL);


		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		this.indexButtons = new ImageView[countIndexes];

		for (int i = 0; i < countIndexes; i++)
		{
			flipper.addView(views.get(i));

			indexButtons[i] = new ImageView(this.getContext());
			indexButtons[i].setMaxWidth(15);
			indexButtons[i].setMaxHeight(15);
			indexButtons[i].setMinimumWidth(15);
			indexButtons[i].setMinimumHeight(15);

			if (i == currentIndex)
				indexButtons[i].setImageResource(R.drawable.picker_on);
			else
				indexButtons[i].setImageResource(R.drawable.picker_off);

			indexButtons[i].setPadding(5, 10, 5, 10);
			buttonLayout.addView(indexButtons[i], params);

		}

		flipper.setOnTouchListener(this);
		flipper.setFlipInterval(3200);
		flipper.startFlipping();
	}

	private void updateIndexes() {
		for(int i = 0; i < FlipperAct.countIndexes; i++)
			if(i == this.currentIndex)
				this.indexButtons[i].setImageResource(R.drawable.picker_on);
			else
				this.indexButtons[i].setImageResource(R.drawable.picker_off);
	}
	public boolean onTouch(View view, MotionEvent event) {
		if(view == this.flipper)
		{
			// when the user presses the flipper
			if(event.getAction() == MotionEvent.ACTION_DOWN)
			{
				downX = event.getX();
				// Returning true on ACTION_DOWN is needed for the matching ACTION_UP to reach this
				// listener.
				return true;
			}

			// when the user releases it
			else if(event.getAction() == MotionEvent.ACTION_UP)
			{
				upX = event.getX();

				// Finger moved left means next page: down at 300 and up at 120 goes forward unless
				// already on the last page (index 2 when countIndexes is 3); equal X values change
				// nothing.
				if(upX < downX)
				{
					this.flipper.setInAnimation(slideLeftIn);
					this.flipper.setOutAnimation(slideLeftOut);

					// Swipes stop at either end and never wrap, unlike automatic flipping.
					if(currentIndex < FlipperAct.countIndexes - 1)
					{
						flipper.showNext();
						currentIndex++;
						updateIndexes();
					}
					return true;
				}
				else if(upX > downX)
				{

					this.flipper.setInAnimation(slideRightIn);
					this.flipper.setOutAnimation(slideRightOut);

					if(currentIndex > 0)
					{
						flipper.showPrevious();
						currentIndex--;
						updateIndexes();

					}

					return true;
				}
			}
			// Every other event on the flipper is consumed as well.
			return true;
		}

		return false;
	}
}
