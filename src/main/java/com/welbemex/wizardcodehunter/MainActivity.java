/*
 * Launch screen: onCreate sets up the analytics tracker, the layout and the table of named sounds,
 * and goLevelMap opens the level map.
 */
package com.welbemex.wizardcodehunter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.analytics.AnalyticsTracker;

import com.welbemex.utils.SkuListActivity;
import com.welbemex.utils.SoundManager;

public class MainActivity extends SkuListActivity {
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getInstanceId();
		AnalyticsTracker analyticsTracker = new AnalyticsTracker();
		// The tracker is bound to this activity before initialize is called.
		analyticsTracker.setActivity(this);
		analyticsTracker.initialize("YOUR_ANALYTICS_GAME_KEY", "YOUR_ANALYTICS_SECRET_KEY", "1.0",
				new String[]{"bonus"}, new String[]{"magic", "time", "show"});
		setContentView(R.layout.activity_main);
		
		SoundManager.loadSoundOnOff();
		SoundManager.setMusicResId(R.raw.music);
		// Sounds are registered under string names that other classes play by name, such as
		// ITEM_PREVIEW in LevelBoard.revealAdjacent. Renaming a key means changing every place
		// that plays it.
		SoundManager.registerSound("ITEM_CLICKED", R.raw.item_clicked);
		SoundManager.registerSound("ITEM_FOUND", R.raw.item_found);
		SoundManager.registerSound("ITEM_PREVIEW", R.raw.item_preview);
		SoundManager.registerSound("GAME_LOST", R.raw.game_lost);
		SoundManager.registerSound("GAME_WON", R.raw.game_won);
		SoundManager.registerSound("GHOST", R.raw.ghost);
		SoundManager.registerSound("FILL_SCORE", R.raw.fill_score);
		SoundManager.registerSound("NEW_HIGHSCORE", R.raw.new_highscore);
		SoundManager.registerSound("BOMB_TIMER", R.raw.bomb_tick);
				
	}
	
	 
	//Button listener: opens the level map
	public void goLevelMap(View v) {		
		Intent levelMapIntent = new Intent(getApplicationContext(), LevelMapActivity.class);
		startActivity(levelMapIntent);
	}

}
