/*
 * Shows a static screen from the activity_about layout, and newIntent builds the Intent that opens
 * it from any Context.
 */
package com.cylalia.savarin.app.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cylalia.savarin.R;

public class AboutActivity extends WipApplicationActivity {

	public static Intent newIntent(Context context) {
		return new Intent(context, AboutActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
	}

}
