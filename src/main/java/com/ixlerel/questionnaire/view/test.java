/*
 * Activity that only shows the tets layout, set before the superclass onCreate runs.
 */
package com.ixlerel.questionnaire.view;

import android.os.Bundle;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActivity;

public class test extends YiyeActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.tets);
		super.onCreate(savedInstanceState);
		
	}
}
