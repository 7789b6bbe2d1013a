/*
 * Plays eight video tracks from raw resources in one VideoView, chosen from a list, while showing
 * four banner ads and an interstitial and cycling a button's background colour. onCreate wires the
 * views, loads the ads and starts the play-all chain at track 1. List clicks go through playSaxo,
 * where row 0 restarts the chain and rows 1 to 8 loop a single track. The interstitial's close
 * callback reads gridClick to tell a list click from a back press, and only the back press leads
 * on to the exit or share dialog. Two self-reposting runnables push and pop colours every
 * timeInterval ms until onDestroy clears their handlers.
 */
package com.almenia.saxindo4;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

/**
 * Acts as its own list click listener, registered on the ListView in onCreate.
 */
public class MainActivity_Saxindo4 extends Activity implements AdapterView.OnItemClickListener {

	private int widthLayar ;
	private LinearLayout layoutInduk;
	private AdView mAdView;
	private AdView mAdView2;
	private AdView mAdView3;
	private AdView mAdView4;

	private InterstitialAd mInterstitialAd;
	/**
	 * Set true by a list click and false by the back key; the interstitial close callback reads it
	 * to decide whether to open the exit dialog.
	 */
	private boolean gridClick;
	/**
	 * Track chosen last, as a list position: 0 means play all, and 1 to 8 are single tracks.
	 */
	private int nomorJudul;
	/**
	 * Next track of the play-all chain, stored by playAll before each load and read by its
	 * completion listener; 8 wraps back to 1.
	 */
	private int nomorJudul2;
	private TextView tv_message;
	ListView lv;
	private VideoView myVideoView1;
	private String judulSaxo;
	private String judulSaxo2;
	private Button tv_share;

	/**
	 * Seek target used once a track is prepared; it is only ever 0 in this class, so every
	 * prepared track starts from the beginning.
	 */
	private int positionVideo = 0;
	private Animation animSlide;
	private MediaController mediaControls1;
	private Handler handler = new Handler();
	float posisiX = 0;

	private static int previousSelectedPosition = -1;
	private Drawable[] backgrounds = new Drawable[3];

	/**
	 * A row's position is passed straight to playSaxo as the track number, so row 0 is play all
	 * and rows 1 to 8 match the switch cases.
	 */
	String[] values = new String[] {
			"Play All",
			"1. Saxophone ",
			"2. Electric guitar",
			"3. Acoustic guitar",
			"4. Electric harp",
			"5. Mix instrumental",
			"6. Violin",
			"7. Piano midi",
			"8. Piano hip hop"
	};

	//color picker
	int timeInterval = 2000;
	/**
	 * Colour store handed to ColorGenerator's pushColor and popColor; the colour runnables below
	 * share it.
	 */
	ArrayList<ArrayList<Integer>> colors = new ArrayList<>();
	/**
	 * Last popped colour; its first three entries are used as red, green and blue.
	 */
	ArrayList<Integer> color = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_saxindo4); //activity xml
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		nomorJudul=0;

		mInterstitialAd = new InterstitialAd(getApplicationContext());
		mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		// A freshly built InterstitialAd has no ad loaded yet, so this requests the first one.
		if (!mInterstitialAd.isLoaded())
			requestNewInterstitial();

		// Each close loads a new interstitial so a later show has an ad ready.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
				if(!gridClick){
					showDialogFinish();
				}
			}
		});

		//Load iklan
		// Look up the AdView as a resource and load a request.
		this.mAdView = this.findViewById(R.id.ad_view);
		// Each banner gets its own request and loads on its own.
		AdRequest adRequest = new AdRequest.Builder().build();
		this.mAdView.loadAd(adRequest);


		this.mAdView2 = this.findViewById(R.id.ad_view2);
		AdRequest adRequest2 = new AdRequest.Builder().build();
		this.mAdView2.loadAd(adRequest2);

		this.mAdView3 = this.findViewById(R.id.ad_view3);
		AdRequest adRequest3 = new AdRequest.Builder().build();
		this.mAdView3.loadAd(adRequest3);

		this.mAdView4 = this.findViewById(R.id.ad_view4);
		AdRequest adRequest4 = new AdRequest.Builder().build();
		this.mAdView4.loadAd(adRequest4);



		tv_message = findViewById(R.id.tv_message);
		myVideoView1 = findViewById(R.id.video_view1);

		//set defaul mainan
		nomorJudul=1;
		playAll(nomorJudul);
		tv_message.setText("Title : Despacito - Saxophone");

		lv = findViewById(R.id.listView1);
		lv.setAdapter(new ArrayAdapter<String>(this, R.layout.list_row, R.id.textView1, values));
		lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// Checks row 0 so the list matches the play-all chain already started above.
		lv.setItemChecked(0, true);
		lv.setOnItemClickListener(this);

		tv_share = findViewById(R.id.tv_share);


		//color picker
		ColorGenerator.pushColor(colors);
		// Pops once straight after the first push so the button is coloured before the runnables
		// run.
		color = ColorGenerator.popColor(colors);
		tv_share.setBackgroundColor(Color.rgb(color.get(0), color.get(1), color.get(2)));

		// Both runnables run at once, then repost themselves every timeInterval ms (2000).
		pushColorHandler.postDelayed(pushColorRunnable, 0);
		popColorAndUpdateHandler.postDelayed(popColorAndUpdateRunnable, 0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view,
							int position, long id) {
		lv.setItemChecked(position, true);

		nomorJudul = position;
		playSaxo(nomorJudul);

		// Set before the interstitial shows, so its close does not open the exit dialog.
		gridClick = true;

		if(mInterstitialAd.isLoaded()){
			mInterstitialAd.show();
		}

	}


	/**
	 * Converts dp to pixels with the display density, truncating the float result; at density 2.0,
	 * 16 dp gives 32 px.
	 */
	public static int getPixelsFromDPs(Activity activity,int dps){

		Resources r = activity.getResources();
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dps,r.getDisplayMetrics());
	}

	/**
	 * Opens a chooser to send a fixed plain-text store link; the View argument is not read.
	 */
	public void share(View view) {
		Intent share = new Intent(android.content.Intent.ACTION_SEND);

		//set the type
		share.setType("text/plain");

		//build the body of the message to be shared
		String shareMessage = "https://play.google.com/store/apps/details?id=com.sampledev.despacito";

		//add the message
		share.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage);

		//start the chooser for sharing
		startActivity(Intent.createChooser(share, "Share DESPACITO"));
	}

	public void otherApps(View view) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		// market: URIs are opened with ACTION_VIEW by whatever app on the device handles them.
		i.setData(Uri.parse("market://search?q=sampledev"));
		startActivity(i);	   	
	}


	/**
	 * Loads a fresh ad into the one interstitial; it is called at start and after each close,
	 * because an interstitial that has been shown is not shown again.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
	}

	/**
	 * Value 0 hands over to the play-all chain from track 1. Values 1 to 8 set that track's video
	 * and title and loop it. Any other value leaves the source and title as they were, but still
	 * requests focus and replaces the prepared listener.
	 */
	public void playSaxo(int judul){
		if(judul==0){
			nomorJudul=1;
			playAll(nomorJudul);
		}
		else{

			// Created once and reused for every later track.
			if(mediaControls1 == null){
				mediaControls1 = new MediaController(MainActivity_Saxindo4.this);

			}

			// Exceptions while setting the source are caught and ignored, so the focus and
			// listener steps below still run.
			try{
				mediaControls1.setAnchorView(myVideoView1);
				myVideoView1.setMediaController(mediaControls1);

				switch(judul){
					case 1 : myVideoView1.setVideoURI(Uri.parse("android.resource://"+ getPackageName() + "/" + R.raw.despacito_sax));
						tv_message.setText("Title : Despacito - Saxophone");
						break;

					case 2 : myVideoView1.setVideoURI(Uri.parse("android.resource://"+ getPackageName() + "/" + R.raw.despacito_electric_guitar));
						tv_message.setText("Title : Despacito - Electric guitar");
						break;

					case 3 : myVideoView1.setVideoURI(Uri.parse("android.resource://"+ getPackageName() + "/" + R.raw.despacito_acoustic_guitar));
						tv_message.setText("Title : Despacito - Acoustic guitar");
						break;

					case 4 : myVideoView1.setVideoURI(Uri.parse("android.resource://"+ getPackageName() + "/" + R.raw.despacito_harp));
						tv_message.setText("Title : Despacito - Electric Harp");
						break;

					case 5 : myVideoView1.setVideoURI(Uri.parse("android.resource://"+ getPackageName() + "/" + R.raw.despacito_mix));
						tv_message.setText("Title : Despacito - Mix instrumental");
						break;

					case 6 : myVideoView1.setVideoURI(Uri.parse("android.resource://"+ getPackageName() + "/" + R.raw.despacito_violin));
						tv_message.setText("Title : Despacito - Violin");
						break;

					case 7 : myVideoView1.setVideoURI(Uri.parse("android.resource://"+ getPackageName() + "/" + R.raw.despacito_piano_midi));
						tv_message.setText("Title : Despacito - Piano midi");
						break;

					case 8 : myVideoView1.setVideoURI(Uri.parse("android.resource://"+ getPackageName() + "/" + R.raw.despacito_piano_rap));
						tv_message.setText("Title : Despacito - Piano hip hop");
						break;
				}

			}catch (Exception e){

			}


			myVideoView1.requestFocus();
			myVideoView1.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {

					// Looping makes the single track repeat, so it never reaches a completion that
					// would move on to another track.
					mp.setLooping(true);
					// playback continues from the stored position
					myVideoView1.seekTo(positionVideo);
					if (positionVideo == 0) {
						myVideoView1.start();
					} else {
						// a stored position keeps the video paused
						myVideoView1.pause();
					}

			}
			});
		}
	}

	/**
	 * Plays track judul once and, when it completes, calls itself with nomorJudul2, so the tracks
	 * run 1, 2 and so on up to 8, then 1 again without end. For example, judul 8 loads the piano
	 * hip hop video and sets nomorJudul2 to 1, which wraps the chain.
	 */
	public void playAll(final int judul){
		if(mediaControls1 == null){
			mediaControls1 = new MediaController(MainActivity_Saxindo4.this);

		}

		try{
			mediaControls1.setAnchorView(myVideoView1);
			myVideoView1.setMediaController(mediaControls1);

			switch(judul){
				case 1 :
					// The next number is stored before loading so the completion listener of this
					// track can read it.
					nomorJudul2=2;
					myVideoView1.setVideoURI(Uri.parse("android.resource://"+ getPackageName() + "/" + R.raw.despacito_sax));
					tv_message.setText("Title : Despacito - Saxophone");
					break;

				case 2 :
					nomorJudul2=3;
					myVideoView1.setVideoURI(Uri.parse("android.resource://"+ getPackageName() + "/" + R.raw.despacito_electric_guitar));
					tv_message.setText("Title : Despacito - Electric guitar");
					break;

				case 3 :
					nomorJudul2=4;
					myVideoView1.setVideoURI(Uri.parse("android.resource://"+ getPackageName() + "/" + R.raw.despacito_acoustic_guitar));
					tv_message.setText("Title : Despacito - Acoustic guitar");
					break;

				case 4 :
					nomorJudul2=5;
					myVideoView1.setVideoURI(Uri.parse("android.resource://"+ getPackageName() + "/" + R.raw.despacito_harp));
					tv_message.setText("Title : Despacito - Electric Harp");
					break;

				case 5 :
					nomorJudul2=6;
					myVideoView1.setVideoURI(Uri.parse("android.resource://"+ getPackageName() + "/" + R.raw.despacito_mix));
					tv_message.setText("Title : Despacito - Mix instrumental");
					break;

				case 6 :
					nomorJudul2=7;
					myVideoView1.setVideoURI(Uri.parse("android.resource://"+ getPackageName() + "/" + R.raw.despacito_violin));
					tv_message.setText("Title : Despacito - Violin");
					break;

				case 7 :
					nomorJudul2=8;
					myVideoView1.setVideoURI(Uri.parse("android.resource://"+ getPackageName() + "/" + R.raw.despacito_piano_midi));
					tv_message.setText("Title : Despacito - Piano midi");
					break;

				case 8 :
					nomorJudul2=1;
					myVideoView1.setVideoURI(Uri.parse("android.resource://"+ getPackageName() + "/" + R.raw.despacito_piano_rap));
					tv_message.setText("Title : Despacito - Piano hip hop");
					break;
			}

		}catch (Exception e){

		}


			myVideoView1.requestFocus();
			// Unlike playSaxo, no looping is set, so completion fires at the end of each track and
			// drives the chain.
			myVideoView1.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {

					// playback continues from the stored position
					myVideoView1.seekTo(positionVideo);
					if (positionVideo == 0) {
						myVideoView1.start();
					} else {
						// a stored position keeps the video paused
						myVideoView1.pause();
					}

					// when a title ends, go on with the next one
					mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							// Reads the field rather than judul, so it gets the value stored by
							// the latest playAll call.
							playAll(nomorJudul2);
						}
					});


			}
			});

	}

   /**
    * Banners are paused before super.onPause, and in onResume they resume after super.onResume.
    */
   @Override
	public void onPause() {
		if (mAdView != null)
			this.mAdView.pause();

	    if (mAdView2 != null)
			this.mAdView2.pause();

		if (mAdView3 != null)
			this.mAdView3.pause();

		if (mAdView4 != null)
			this.mAdView4.pause();

		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mAdView != null)
			this.mAdView.resume();

		if (mAdView2 != null)
			this.mAdView2.resume();

		if (mAdView3 != null)
			this.mAdView3.resume();

		if (mAdView4 != null)
			this.mAdView4.resume();
	}

	 /** Called before the activity is destroyed. */
	 @Override
	 public void onDestroy() {
		 // Destroy the AdView.
		 if (mAdView != null)
			 this.mAdView.destroy();

		 if (mAdView2 != null)
			 this.mAdView2.destroy();

		 if (mAdView3 != null)
			 this.mAdView3.destroy();

		 if (mAdView4 != null)
			 this.mAdView4.destroy();

		 // Stops the colour runnables, which repost themselves.
		 pushColorHandler.removeCallbacksAndMessages(null);
		 // Both runnables repost through pushColorHandler, so the line above is the one that stops
		 // them; this clears anything still queued on this handler, such as its first post from
		 // onCreate.
		 popColorAndUpdateHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	 }
	 
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			
			// Back is handled here and returns true. If an interstitial is loaded it is shown, and
			// its close opens the dialog because gridClick is false. Otherwise the dialog opens at
			// once.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				gridClick=false;
				if(mInterstitialAd.isLoaded()){
					mInterstitialAd.show();
				}
				else{
					showDialogFinish();
				
				}
			  
				return true;
			}
			
			 // Other keys are passed on to the default handling.
			 return super.onKeyDown(keyCode, event);
		}


	 /**
	  * SHARE cancels the dialog and sends the store link. EXIT finishes the activity. Because the
	  * dialog is cancelable, pressing back just dismisses it.
	  */
	 private void showDialogFinish(){
		 AlertDialog.Builder builder1 = new AlertDialog.Builder(MainActivity_Saxindo4.this, R.style.AlertDialogStyle);
		    builder1.setTitle("DESPACITO");
		    builder1.setMessage("Do you want to EXIT or SHARE ?");
		    builder1.setCancelable(true);

		 	builder1.setPositiveButton(
				"SHARE",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						share2();
					}
				});

		 	builder1.setNegativeButton(
				"EXIT",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						MainActivity_Saxindo4.this.finish();
					}
				});

		    AlertDialog alert11 = builder1.create();
		    alert11.show();

	 }

	/**
	 * Same link share as share(View), without a View, so the dialog's button can call it.
	 */
	private void share2() {
		Intent share = new Intent(android.content.Intent.ACTION_SEND);

		//set the type
		share.setType("text/plain");

		//build the body of the message to be shared
		String shareMessage = "https://play.google.com/store/apps/details?id=com.sampledev.despacito";

		//add the message
		share.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage);

		//start the chooser for sharing
		startActivity(Intent.createChooser(share, "Share DESPACITO"));
	}

	//color picker
	Handler pushColorHandler = new Handler();
	/**
	 * Adds a colour every timeInterval ms by reposting itself.
	 */
	Runnable pushColorRunnable = new Runnable() {
		@Override
		public void run() {
			ColorGenerator.pushColor(colors);
			pushColorHandler.postDelayed(this, timeInterval);
		}
	};

	Handler popColorAndUpdateHandler = new Handler();
	/**
	 * Pops a colour and paints the share button. It reposts itself on pushColorHandler, not on its
	 * own handler, so both runnables run on that handler every timeInterval ms.
	 */
	Runnable popColorAndUpdateRunnable = new Runnable() {
		@Override
		public void run() {
			color = ColorGenerator.popColor(colors);
			// Color.rgb takes the three entries as red, green and blue, each in 0 to 255.
			tv_share.setBackgroundColor(Color.rgb(color.get(0), color.get(1), color.get(2)));
			pushColorHandler.postDelayed(this, timeInterval);
		}
	};

}
