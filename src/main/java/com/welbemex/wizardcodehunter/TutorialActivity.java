/*
 * Shows one numbered tutorial screen. onCreate reads the TutorialId extra, and createTutorial
 * builds a Tutorial bound to a host whose action closes the activity. populateTutorial fills it
 * with titles, paragraphs, image names and buttons for that id. The filled tutorial is then laid
 * out into the tutorial_layout group and its media started.
 */
package com.welbemex.wizardcodehunter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.welbemex.utils.SkuListActivity;
import com.welbemex.utils.Tutorial;

public class TutorialActivity extends SkuListActivity {

	/**
	 * Built by createTutorial, then used by onCreate for populate and playMedia.
	 */
	private Tutorial tutorial;
	private int tutorialId;
		
	//Item kinds: 1 title, 2 text, 3 image name, 6 and 7 buttons
	public static void populateTutorial(int tutorialId, Tutorial aTutorial){
		
		// Paragraph added last for every id; each case replaces it with its own closing text, and
		// unknown ids keep this default.
		int descStringId = R.string.tuto_default;
		
		switch(tutorialId){
		
			// Tutorial 1 spans several pages. Each page ends with a kind 6 continue button, and
			// the last page ends with the shared description and the kind 7 button added after the
			// switch.
			case 1:
				aTutorial.setTitle(R.string.tuto_1_label);
				aTutorial.addItem(1, R.string.tuto_1_title);
				aTutorial.addItem(2, R.string.tuto_1_1);
				aTutorial.addItem(2, R.string.tuto_1_2);
				// Images are passed as name strings, not resource ids.
				aTutorial.addItem(3, "tuto_image_1");
				aTutorial.addItem(6, R.string.button_continue);				
				
				aTutorial.addItem(1, R.string.tuto_1_title_2);
				aTutorial.addItem(3, "tuto_image_2");
				aTutorial.addItem(2, R.string.tuto_1_3);
				aTutorial.addItem(6, R.string.button_continue);				
				
				aTutorial.addItem(1, R.string.tuto_1_title_3);
				aTutorial.addItem(3, "tuto_image_3");
				aTutorial.addItem(2, R.string.tuto_1_4);
				aTutorial.addItem(6, R.string.button_continue);
				
				aTutorial.addItem(1, R.string.tuto_1_title_4);
				aTutorial.addItem(3, "tuto_image_4");
				aTutorial.addItem(2, R.string.tuto_1_5);
				aTutorial.addItem(2, R.string.tuto_1_6);
				aTutorial.addItem(6, R.string.button_continue);
				
				aTutorial.addItem(1, R.string.tuto_1_title_5);
				aTutorial.addItem(3, "tuto_image_5");
				aTutorial.addItem(2, R.string.tuto_1_7);
				descStringId = R.string.tuto_1_8;
				break;
			case 2:
				aTutorial.setTitle(R.string.tuto_2_label);
				aTutorial.addItem(1, R.string.tuto_2_title);
				aTutorial.addItem(2, R.string.tuto_2_1);
				aTutorial.addItem(3, "tuto_image_4");
				descStringId = R.string.tuto_2_2;
				break;
			case 3:
				aTutorial.setTitle(R.string.tuto_3_label);
				aTutorial.addItem(1, R.string.tuto_3_title);
				aTutorial.addItem(2, R.string.tuto_3_1);
				aTutorial.addItem(2, R.string.tuto_3_2);
				aTutorial.addItem(2, R.string.tuto_3_3);
				aTutorial.addItem(3, "tuto_image_6");
				descStringId = R.string.tuto_3_4;
				break;
			case 4:
				aTutorial.setTitle(R.string.tuto_4_label);
				aTutorial.addItem(1, R.string.tuto_4_title);
				aTutorial.addItem(3, "tuto_image_7");
				aTutorial.addItem(2, R.string.tuto_4_1);
				descStringId = R.string.tuto_4_2;
				break;
			case 5:
				aTutorial.setTitle(R.string.tuto_5_label);
				aTutorial.addItem(1, R.string.tuto_5_title);				
				aTutorial.addItem(3, "tuto_image_8");
				descStringId = R.string.tuto_5_1;
				break;
			case 6:
				aTutorial.setTitle(R.string.tuto_6_label);
				aTutorial.addItem(1, R.string.tuto_6_title);
				aTutorial.addItem(3, "tuto_image_9");
				aTutorial.addItem(2, R.string.tuto_6_1);
				aTutorial.addItem(3, "tuto_image_10");
				descStringId = R.string.tuto_6_2;
				break;
			case 7:
				aTutorial.setTitle(R.string.tuto_7_label);
				aTutorial.addItem(1, R.string.tuto_7_title);
				aTutorial.addItem(2, R.string.tuto_7_1);
				aTutorial.addItem(2, R.string.tuto_7_2);
				descStringId = R.string.tuto_7_3;
				break;
			case 8:
				aTutorial.setTitle(R.string.tuto_8_label);
				aTutorial.addItem(1, R.string.tuto_8_title);
				aTutorial.addItem(2, R.string.tuto_8_1);
				aTutorial.addItem(3, "tuto_image_11");
				aTutorial.addItem(2, R.string.tuto_8_2);
				descStringId = R.string.tuto_8_3;
				break;
			case 9: //Bombs
				aTutorial.setTitle(R.string.tuto_9_label);
				aTutorial.addItem(1, R.string.tuto_9_title);
				aTutorial.addItem(2, R.string.tuto_9_1);
				aTutorial.addItem(3, "item_1_bomb");
				aTutorial.addItem(2, R.string.tuto_9_2);
				descStringId = R.string.tuto_9_3;
				break;
			case 10:
				aTutorial.setTitle(R.string.tuto_10_label);
				aTutorial.addItem(1, R.string.tuto_10_title);
				aTutorial.addItem(3, "tuto_image_9");
				aTutorial.addItem(2, R.string.tuto_10_1);
				aTutorial.addItem(3, "tuto_image_12");
				descStringId = R.string.tuto_10_2;
				break;			
			
			
				
			//Default
			default:
				// Unknown ids get the nnull title and only the default paragraph and closing
				// button.
				aTutorial.setTitle(R.string.nnull);
				break;
		}
		
		//Add Description paragraph
		aTutorial.addItem(2, descStringId);
		
		//Add button
		aTutorial.addItem(7, R.string.button_continue);
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//Layout
		setContentView(R.layout.activity_tutorial);			
		ViewGroup layout = (ViewGroup)findViewById(R.id.tutorial_layout);
		
		//Check what tutorial is requested and perform prep
		Bundle extras = getIntent().getExtras();
		// getInt returns 0 when the key is absent, and 0 falls to the default tutorial.
		tutorialId = extras.getInt("TutorialId");		
		
		Log.d("TutorialActivity", "tutoId = " + tutorialId);
		
		//Instanciate a tutorial view
		createTutorial();

		//Populate tutorial view
		tutorial.populate(layout);
		tutorial.playMedia();

	}
	
	/**
	 * Creates the tutorial, so onCreate must call this before populate(). It reads tutorialId, so
	 * the id must be set first.
	 */
	void createTutorial() {
	    tutorial = new Tutorial();
	    
	    // The host links the tutorial back to this activity: its action callback ends the screen,
	    // and it supplies a context.
	    Tutorial.TutorialHost tutorialHost = new Tutorial.TutorialHost() {		 
	    			    	
			@Override
			public void onTutorialAction(View tutorialView) {
				//Close the tutorial
                closeTutorial();			             
            }
			
			@Override
			public Context getContext() {				
				// Returns the application context, not this activity.
				return SkuListActivity.getAppContext();
			}
		};
		
		//Set tutorial costum fields
		tutorial.attach(tutorialHost);
		populateTutorial(tutorialId, tutorial);		 
	}

	public void closeTutorial(){	
		// Finishing returns to whichever screen started this activity.
		finish();
	}
}
