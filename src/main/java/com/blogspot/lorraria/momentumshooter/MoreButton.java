package com.blogspot.lorraria.momentumshooter;

import android.content.Context;
import android.view.View;
import android.widget.Button;

/**
 * The "More" button over the game surface, placed at the x and y it is given. A click runs one of
 * the two promotions.
 */
public class MoreButton extends Button {
	public MoreButton(Context context, float x, float y) {
		super(context);
		setText("More");
		setX(x);
		setY(y);
		setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The click is handled by the game's static method, which decides which promotion
				// runs.
				MomentumShooter.doMoreButtonAd();
			}
		});
	}
}
