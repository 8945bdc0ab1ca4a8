/*
 * Runs a walkthrough as a chain of activity instances, one per step, with the step read from the
 * "passo" extra. Step 0 shows an intro image, step 9 a closing screen, and other steps a shared
 * screenshot-and-caption layout where 1 to 8 each pick their own pictures. Moving forward finishes
 * this instance and starts a copy of its own intent with passo one higher, from the next button or
 * from a right-to-left fling caught by the gesture detector. Skip and the closing image just
 * finish.
 */
package com.solbenia.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solbenia.R;

public class WTActivity extends Activity implements View.OnClickListener {
	private int passo;
	GestureDetector gestureDetector; 
	private View.OnTouchListener touchListener;
    Intent intentoNext, intentSplash;
  
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Registered on the intro image and the step layout but does nothing; moving forward comes
	 * from the next button or a fling.
	 */
	@Override
	public void onClick(View v) {
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 
		gestureDetector = new GestureDetector(this, new MyGestureDetector()); 
		
		touchListener = new View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		    	gestureDetector.onTouchEvent(event);
		    	  
		    	// Returning true consumes every event, so the view's own touch handling, and with
		    	// it the click listener, does not run; all input goes to the gesture detector.
		    	return true; 
			}
		};
		
		Bundle received = getIntent().getExtras();
		// Without extras the walkthrough starts at step 0, the intro.
		if(received != null)
			passo = received.getInt("passo",0);
		else
			passo = 0;
		
		// Copies the intent that started this activity, so all its extras carry forward and only
		// "passo" advances. For example, step 3 launches step 4.
		intentoNext = new Intent(getIntent());
		intentoNext.putExtra("passo", passo+1);
		
		intentSplash = new Intent(this, SplashActivity.class);

		
		
		// Steps 0 and 9 have their own layouts; every other value, including any outside 0 to 9,
		// goes to default.
		switch(passo) {
		case 0:
			setContentView(R.layout.wt_intro);
			ImageView intro = (ImageView)findViewById(R.id.imageIntro);
			intro.setOnClickListener(this);
			intro.setOnTouchListener(touchListener);
			
			break;
		
		case 9:
			setContentView(R.layout.wt_getstarted);
			ImageView getstarted = (ImageView)findViewById(R.id.image_getstarted);
			ImageView getstartedtext = (ImageView)findViewById(R.id.textimage_getstarted);
			final CheckBox dontshow = (CheckBox)findViewById(R.id.dontshow);
			getstarted.setBackgroundResource(R.layout.wt_getstarted_style);
			getstartedtext.setBackgroundResource(R.drawable.wt_text9);
			
			getstarted.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					WTActivity.this.finish();
				}
	        });
			break;
			
		default: 
			setContentView(R.layout.wt);
			RelativeLayout wt = (RelativeLayout)findViewById(R.id.relativeL);
			wt.setOnClickListener(this);
			wt.setOnTouchListener(touchListener);
			final ImageView image = (ImageView)findViewById(R.id.image);
			final ImageView text = (ImageView)findViewById(R.id.textimage);
			final ImageView next = (ImageView)findViewById(R.id.next);
			ImageView skip = (ImageView)findViewById(R.id.skip);
			
			skip.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					WTActivity.this.finish();
				}
		    });
			
			// Only steps 1 to 8 set pictures here; any other step reaching default keeps whatever
			// the layout defines.
			switch(passo){
				case 1:
					image.setBackgroundResource(R.drawable.wt_screenshot1);
					text.setBackgroundResource(R.drawable.wt_text1);
					break;
				case 2:
					image.setBackgroundResource(R.drawable.wt_screenshot2);
					text.setBackgroundResource(R.drawable.wt_text2);
					break;
				case 3:
					image.setBackgroundResource(R.drawable.wt_screenshot3);
					text.setBackgroundResource(R.drawable.wt_text3);
					break;
				case 4:
					image.setBackgroundResource(R.drawable.wt_screenshot4);
					text.setBackgroundResource(R.drawable.wt_text4);
					break;
				case 5:
					image.setBackgroundResource(R.drawable.wt_screenshot5);
					text.setBackgroundResource(R.drawable.wt_text5);
					break;
				case 6:
					image.setBackgroundResource(R.drawable.wt_screenshot6);
					text.setBackgroundResource(R.drawable.wt_text6);
					break;
				case 7:
					image.setBackgroundResource(R.drawable.wt_screenshot7);
					text.setBackgroundResource(R.drawable.wt_text7);
					break;
				case 8:
					image.setBackgroundResource(R.drawable.wt_screenshot8);
					text.setBackgroundResource(R.drawable.wt_text8);
					break;
			}
			
			next.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// finish does not stop this method, so the next step still starts; the
					// finished step leaves the back stack, and back from a later step does not
					// return to it.
					WTActivity.this.finish();
					startActivity(intentoNext);
				}
	        });
				
			break;
		}
	}
	   
    
    private class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
    	private static final int SWIPE_MIN_DISTANCE = 120;
        private static final int SWIPE_THRESHOLD_VELOCITY = 200;

        
    	  @Override
    	  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    	    
    		  // Any exception thrown while reading the events is swallowed and the fling is
    		  // ignored.
    		  try {
                     
                      // right to left swipe
                  if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                	  WTActivity.this.finish();
                	  startActivity(intentoNext);
                  }   else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                	  // left to right swipe: no action
                  }
              } catch (Exception e) {
                  // nothing
              }
    	    // Always false; the touch listener ignores this value and returns true itself.
    	    return false;
    	  } 
    }
}
