/*
 * Runs the app's one screen: a scrollable menu of topic buttons, a language picker and a WebView
 * panel, switched by changing visibility rather than by opening other activities. onCreate wires
 * the views, starts banner ads and the WebView, then reads or creates player row 1 in the local
 * database to recover the saved language level, or falls back to the device locale. The index left
 * in AllConstants.detected_lang picks every button text and dialog string. which_screen_level is
 * shared by onClick, the delayed runnable in ShowNextScreen and onKeyDown, and decides whether
 * Back returns to the menu or asks to quit. Taps also drive a periodic rating dialog that can open
 * the store page.
 */
package com.elvemex.foodtherapy;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Locale;

/**
 * Serves as the click listener for every button that init_objects registers, so all menu, arrow,
 * home and picker taps arrive in onClick.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set by loadInterstitial's callback when an ad loads and set back to null when a load fails;
     * showInterstitial shows it only while it is non-null.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * System locale captured by DetectLocale; its string form, such as "zh_CN", is searched to
     * tell Simplified from other Chinese.
     */
    private Locale current;
    ScrollView sv_mm;
    /**
     * rl_logo is visible at start and hidden by ShowLoading's first runnable; rl_loading covers
     * the screen until ShowLoading's second runnable and again during each ShowNextScreen wait.
     */
    RelativeLayout rl_logo,rl_loading;

    /**
     * ib_down and ib_up jump the menu ScrollView to its ends; ib_home returns to the menu from any
     * other screen.
     */
    ImageButton ib_down,ib_up,ib_home;
    /**
     * All fourteen are wired in init_objects, but update_lang sets texts only for mm_btn1 to
     * mm_btn13, so mm_btn14 keeps whatever text its layout gives it.
     */
    Button mm_btn1,mm_btn2,mm_btn3,mm_btn4,mm_btn5,mm_btn6,mm_btn7,mm_btn8,mm_btn9,mm_btn10,mm_btn11,mm_btn12,mm_btn13,mm_btn14;
    /**
     * Picker buttons that onClick maps to indices 0, 1 and 2 (Simplified, Traditional, English).
     */
    Button lang_btn1,lang_btn2,lang_btn3;
    LinearLayout ll_mm,ll_lang;

    /**
     * rl_wv is the container that ShowHideMainMenu shows or hides around wv; wv itself is
     * configured once in init_webview.
     */
    RelativeLayout rl_wv;
    WebView wv;

    /**
     * Opened in initSQLiteDB and closed in onDestroy; every read and write here goes to player row
     * id 1.
     */
    private AppDataSource datasource;
    /**
     * In-memory copy of row 1; its user level string ("0", "1" or "2") is what onCreate tests to
     * skip locale detection.
     */
    private Player oldplayer;

    /**
     * String.split drops the trailing empty piece, so this gives an array of twenty "0" strings.
     */
    private String[] btn_freq = "0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;".split( ";" );

    /**
     * sDefSystemLanguage holds the default locale's language code, filled in by DetectLocale.
     */
    private String current_interstitialad_id,sDefSystemLanguage;

    /**
     * Starts at 1 and onClick adds one before testing the remainder by 7, so the rating dialog
     * first appears on the sixth tap and then on every seventh tap after that.
     */
    private int tap_count=1;
    private int which_screen_level = 0;//0 is MM; 1 is webview or language picker
    private boolean show_or_not=false;

    /**
     * Picker heading; update_lang gives it the same text slot as mm_btn12.
     */
    TextView tv_lang;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before init_objects looks up any view by id.
        setContentView(R.layout.activity_main);

        // Order matters: views must exist before the ad, WebView and language steps use them, and
        // the WebView must be configured before ShowNextScreen can load a page into it.
        init_objects();
        // This first banner request starts at once; ShowLoading calls init_AdView again after the
        // splash delay, which makes a second request.
        init_AdView();
        init_webview();

        // Must run before the level test below, because it is what assigns oldplayer.
        initSQLiteDB();//這裡是否存在user_level=0/1/2

        Log.d("Jordan check:","oldplayer.get_user_level()="+oldplayer.get_user_level());
        Log.d("Jordan check:","\"012\".contain(oldplayer.get_user_level())="+String.valueOf("012".contains(oldplayer.get_user_level())));

        // contains is a substring test, so a stored level such as "12" also passes; it falls to
        // the last branch and update_lang_logo's indexOf then maps it to index 1.
        if ("012".contains( oldplayer.get_user_level() )){//用戶已經選擇了語言
            // update_lang_logo sets the index from the saved level, so update_lang below fills
            // that language's texts.
            AllConstants.detected_lang = 1;//default is TC
            // Each branch hands the saved level back to update_lang_logo, which stores it into row
            // 1 again unchanged.
            if(oldplayer.get_user_level().equalsIgnoreCase("0")){
                update_lang_logo(oldplayer.get_user_level(),R.drawable.logo_v1_600x1080_sc);
            } else if(oldplayer.get_user_level().equalsIgnoreCase("1")){
                update_lang_logo(oldplayer.get_user_level(),R.drawable.logo_v1_600x1080_tc);
            } else {
                update_lang_logo(oldplayer.get_user_level(),R.drawable.logo_v1_600x1080_en);
            }
        }else {
            // A level outside 0..2. DetectLocale stores the detected level and its index for
            // update_lang.
            DetectLocale();
        }

        // Runs after update_lang_logo or DetectLocale so the buttons get the index either leaves in
        // detected_lang.
        update_lang();

        // With 1000 the splash logo is hidden after 5000 ms and the loading overlay is removed and
        // the menu shown after 10000 ms.
        ShowLoading(1000);
    }

    /**
     * Must run before initSQLiteDB's caller reaches update_lang_logo or DetectLocale, which touch
     * rl_logo. mm_btn12 opens the language picker.
     */
    public void init_objects(){

        tv_lang = findViewById(R.id.tv_lang);

        sv_mm = findViewById(R.id.sv_mm);

        rl_logo = findViewById(R.id.rl_logo);
        // Stays visible over the menu until ShowLoading's first runnable hides it.
        rl_logo.setVisibility(View.VISIBLE);
        rl_loading = findViewById(R.id.rl_loading);

        ib_down = findViewById(R.id.ib_down);
        ib_down.setOnClickListener(this);
        ib_up = findViewById(R.id.ib_up);
        ib_up.setOnClickListener(this);

        mm_btn1 = findViewById(R.id.mm_btn1);
        mm_btn1.setOnClickListener(this);
        mm_btn2 = findViewById(R.id.mm_btn2);
        mm_btn2.setOnClickListener(this);
        mm_btn3 = findViewById(R.id.mm_btn3);
        mm_btn3.setOnClickListener(this);
        mm_btn4 = findViewById(R.id.mm_btn4);
        mm_btn4.setOnClickListener(this);
        mm_btn5 = findViewById(R.id.mm_btn5);
        mm_btn5.setOnClickListener(this);
        mm_btn6 = findViewById(R.id.mm_btn6);
        mm_btn6.setOnClickListener(this);
        mm_btn7 = findViewById(R.id.mm_btn7);
        mm_btn7.setOnClickListener(this);
        mm_btn8 = findViewById(R.id.mm_btn8);
        mm_btn8.setOnClickListener(this);
        mm_btn9 = findViewById(R.id.mm_btn9);
        mm_btn9.setOnClickListener(this);
        mm_btn10 = findViewById(R.id.mm_btn10);
        mm_btn10.setOnClickListener(this);
        mm_btn11 = findViewById(R.id.mm_btn11);
        mm_btn11.setOnClickListener(this);
        mm_btn14 = findViewById(R.id.mm_btn14);
        mm_btn14.setOnClickListener(this);

        mm_btn12 = findViewById(R.id.mm_btn12);
        mm_btn12.setOnClickListener(this);
        mm_btn13 = findViewById(R.id.mm_btn13);
        mm_btn13.setOnClickListener(this);

        lang_btn1 = findViewById(R.id.lang_btn1);
        lang_btn2 = findViewById(R.id.lang_btn2);
        lang_btn3 = findViewById(R.id.lang_btn3);
        lang_btn1.setOnClickListener(this);
        lang_btn2.setOnClickListener(this);
        lang_btn3.setOnClickListener(this);

        ll_mm = findViewById(R.id.ll_mm);

        // Start state: menu visible, picker and web panel hidden; INVISIBLE keeps their layout
        // space, unlike GONE.
        sv_mm.setVisibility( View.VISIBLE );

        ll_lang = findViewById(R.id.ll_lang);
        ll_lang.setVisibility(View.INVISIBLE);

        rl_wv = findViewById(R.id.rl_wv);
        rl_wv.setVisibility(View.INVISIBLE);

        ib_home = findViewById(R.id.ib_home);
        ib_home.setOnClickListener(this);
    }

    /**
     * Reads row AllConstants.detected_lang of btn_mm_food: slots 0 to 11 label the menu, 12 to 14
     * the picker, and 15 mm_btn13. Each row therefore needs at least sixteen entries, and
     * detected_lang must be a valid row index or this throws.
     */
    public void update_lang() {
        mm_btn1.setText(AllConstants.btn_mm_food[AllConstants.detected_lang][0]);
        mm_btn2.setText(AllConstants.btn_mm_food[AllConstants.detected_lang][1]);
        mm_btn3.setText(AllConstants.btn_mm_food[AllConstants.detected_lang][2]);
        mm_btn4.setText(AllConstants.btn_mm_food[AllConstants.detected_lang][3]);
        mm_btn5.setText(AllConstants.btn_mm_food[AllConstants.detected_lang][4]);
        mm_btn6.setText(AllConstants.btn_mm_food[AllConstants.detected_lang][5]);
        mm_btn7.setText(AllConstants.btn_mm_food[AllConstants.detected_lang][6]);
        mm_btn8.setText(AllConstants.btn_mm_food[AllConstants.detected_lang][7]);
        mm_btn9.setText(AllConstants.btn_mm_food[AllConstants.detected_lang][8]);
        mm_btn10.setText(AllConstants.btn_mm_food[AllConstants.detected_lang][9]);
        mm_btn11.setText(AllConstants.btn_mm_food[AllConstants.detected_lang][10]);
        mm_btn12.setText(AllConstants.btn_mm_food[AllConstants.detected_lang][11]);
        // Slot 15 goes to mm_btn13 because slots 12 to 14 hold the picker labels.
        mm_btn13.setText(AllConstants.btn_mm_food[AllConstants.detected_lang][15]);

        lang_btn1.setText( AllConstants.btn_mm_food[AllConstants.detected_lang][12]);
        lang_btn2.setText( AllConstants.btn_mm_food[AllConstants.detected_lang][13]);
        lang_btn3.setText( AllConstants.btn_mm_food[AllConstants.detected_lang][14]);
        // Shares slot 11 with mm_btn12, the button that opens this picker.
        tv_lang.setText(AllConstants.btn_mm_food[AllConstants.detected_lang][11]);
    }


    @Override
    public void onClick(View v) {

        Log.d("Jordan check","tap_count="+tap_count);
        // Counted before the switch, so scroll arrows, home and picker taps all advance the rating
        // counter too.
        tap_count+=1;if ((tap_count%7)==0)show_rating_alert2();

        switch (v.getId()) {
            // fullScroll moves straight to the bottom or top of the ScrollView rather than one
            // page.
            case R.id.ib_down:sv_mm.fullScroll(View.FOCUS_DOWN);break;
            case R.id.ib_up:sv_mm.fullScroll(View.FOCUS_UP);break;

            case R.id.mm_btn1://T01流鼻血
                // Set before the 5 s delay in ShowNextScreen, so Back during that delay already
                // returns to the menu, and the delayed runnable then shows no page.
                which_screen_level=1;
                // setit false asks ShowHideMainMenu to hide the menu and show the web panel; asset
                // urls pass its network test even when offline.
                ShowNextScreen(false,"file:///android_asset/html/T01流鼻血/food_detail.htm");
                break;
            case R.id.mm_btn2://T02頭痛
                which_screen_level=1;
                ShowNextScreen(false,"file:///android_asset/html/T02頭痛/food_detail.htm");
                break;
            case R.id.mm_btn3://T03頭暈
                which_screen_level=1;
                ShowNextScreen(false,"file:///android_asset/html/T03頭暈/food_detail.htm");
                break;
            case R.id.mm_btn4://T04嘴破
                which_screen_level=1;
                ShowNextScreen(false,"file:///android_asset/html/T04嘴破/food_detail.htm");
                break;
            case R.id.mm_btn5://T05皮膚瘙癢
                which_screen_level=1;
                ShowNextScreen(false,"file:///android_asset/html/T05皮膚瘙癢/food_detail.htm");
                break;
            case R.id.mm_btn6://T06失眼
                which_screen_level=1;
                ShowNextScreen(false,"file:///android_asset/html/T06失眼/food_detail.htm");
                break;
            case R.id.mm_btn7://T07抑鬱
                which_screen_level=1;
                ShowNextScreen(false,"file:///android_asset/html/T07抑鬱/food_detail.htm");
                break;

            case R.id.mm_btn8://T08膽固醇
                which_screen_level=1;
                ShowNextScreen(false,"file:///android_asset/html/T08膽固醇/food_detail.htm");
                break;
            case R.id.mm_btn9://T09痛風
                which_screen_level=1;
                ShowNextScreen(false,"file:///android_asset/html/T09痛風/food_detail.htm");
                break;
            case R.id.mm_btn10://T10關節炎
                which_screen_level=1;
                ShowNextScreen(false,"file:///android_asset/html/T10關節炎/food_detail.htm");
                break;
            case R.id.mm_btn11://T11骨質疏鬆
                which_screen_level=1;
                ShowNextScreen(false,"file:///android_asset/html/T11骨質疏鬆/food_detail.htm");
                break;
            // mm_btn14 opens the T13 page; mm_btn12 and mm_btn13 are kept for the picker and the
            // intro page.
            case R.id.mm_btn14://T13防血管能硬化
                which_screen_level=1;
                ShowNextScreen(false,"file:///android_asset/html/T13防血管能硬化/food_detail.htm");
                break;
            case R.id.mm_btn13://What is it?
                which_screen_level=1;
                // The intro page sits directly under html rather than in a topic folder.
                ShowNextScreen(false,"file:///android_asset/html/what_is.htm");
                break;

            case R.id.mm_btn12://Language: Back leaves the picker like the web screen
                which_screen_level=1;
                // The picker opens at once, without the loading overlay, the five-second wait or
                // an interstitial load.
                sv_mm.setVisibility(View.INVISIBLE);
                ll_lang.setVisibility(View.VISIBLE);
                break;

            case R.id.lang_btn1://Simp.
                // update_lang_logo keeps this index, so the texts and later dialogs use it.
                AllConstants.detected_lang = 0;
                // detected_lang is already set, so update_lang shows the new texts before
                // update_lang_logo stores the level in row 1.
                update_lang();
                update_lang_logo("0",R.drawable.logo_v1_600x1080_sc);
                // true with an empty url shows the menu, hides picker and web panel, and loads
                // nothing.
                ShowHideMainMenu(true,"");
                // Back to level 0, so the next Back press asks to quit.
                which_screen_level=0;
                break;

            case R.id.lang_btn2://Trad.
                AllConstants.detected_lang = 1;
                update_lang();
                update_lang_logo("1",R.drawable.logo_v1_600x1080_tc);
                ShowHideMainMenu(true,"");
                which_screen_level=0;
                break;

            case R.id.lang_btn3://English
                AllConstants.detected_lang = 2;
                update_lang();
                update_lang_logo("2",R.drawable.logo_v1_600x1080_en);
                ShowHideMainMenu(true,"");
                which_screen_level=0;
                break;
            case R.id.ib_home://Back to home
                // Also cancels the effect of a pending ShowNextScreen runnable, which checks for
                // level 1 before showing its page.
                which_screen_level=0;
                ShowHideMainMenu(true,"");
                break;

        }
    }

    /**
     * The web panel is visible only when setit is false and a network is reported or the url is
     * an asset page. A remote url is still loaded into the hidden WebView when offline. The
     * language picker is always hidden here.
     */
    public void ShowHideMainMenu(boolean setit, String url) {
        sv_mm.setVisibility( (setit)?View.VISIBLE:View.INVISIBLE );
        ll_lang.setVisibility(View.INVISIBLE);
        rl_wv.setVisibility( ( (isNetworkAvailable()==false && !url.startsWith("file:///android_asset/")) || setit==true )?View.INVISIBLE:View.VISIBLE);

        // An empty url skips loading, so returning to the menu leaves the last page in wv.
        if (!url.equalsIgnoreCase("")) {
            load_webpage( url );
        }
    }

    public void init_AdView(){
        //init Ad Code
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdView adView = findViewById(R.id.adView);

        // A plain request with no extra targeting or options.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * True only when an active network exists and is connected or connecting; no active network
     * gives false. The boxed Boolean is unboxed at each caller.
     */
    private Boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager =(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public class WebClient extends WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url){
            // Every link followed inside a page is loaded in this same WebView, and returning true
            // stops the system from handing it to another app.
            view.loadUrl(url);

            Log.e("URL", "URL " + url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url){
        }
    }

    public void init_webview(){

        wv = findViewById(R.id.wv);
        wv.setWebViewClient(new WebClient());
        WebSettings webSettings = wv.getSettings();

        // Lets page media start without a user tap.
        webSettings.setMediaPlaybackRequiresUserGesture (false);

        // Pages are fetched from their source each time instead of from the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setDomStorageEnabled(true);

        webSettings.setDatabaseEnabled(true);

        // JavaScript and DOM storage are turned on so the loaded pages can run scripts and keep
        // local data.
        webSettings.setJavaScriptEnabled(true);

        //Remove Caching
        CookieSyncManager.createInstance(this);
        // Cookies, history and cache are cleared each time the activity is created, so every
        // launch starts without stored web state.
        CookieManager.getInstance().removeAllCookie();
        wv.clearHistory();
        wv.clearCache(true);
    }

    public void load_webpage(String url) {

        Log.d("Jordan:",url);
        // Loads asynchronously; the panel may already be visible while the page is still loading.
        wv.loadUrl(url);
    }

    public void DetectLocale(){
        // Language code of the default locale, for example "zh" or "en".
        sDefSystemLanguage = Locale.getDefault().getLanguage();
        Log.d("Jordan check:",sDefSystemLanguage);

        // Taken from the system resources, which may differ from the app's default locale read
        // just above.
        current = Resources.getSystem().getConfiguration().locale;
        Log.d("Jordan check:","Current="+current);

        Log.d("Jordan check:",""+current+String.valueOf(current).indexOf("zh_CN"));

        // Defaults to "2" for any non-Chinese language; Chinese gives "0" when the locale string
        // contains "zh_CN" and "1" otherwise, for example "zh_TW" gives "1".
        String tmp_lang_index="2";
        if (sDefSystemLanguage.equalsIgnoreCase("zh")){
            if (String.valueOf(current).indexOf("zh_CN")!=-1) {
                //show SC
                tmp_lang_index = "0";
            }else{
                tmp_lang_index="1";
            }
        }
        Log.d("Jordan check:","tmp_lang_index="+tmp_lang_index);

        //show the detected language.
        AllConstants.detected_lang="012".indexOf(tmp_lang_index);
        // Saving the detected level lets the next launch pass onCreate's "012" test and skip
        // detection.
        oldplayer.set_user_level( tmp_lang_index );
        datasource.updatePlayerLevel(1, oldplayer.get_user_level());
        // Both this and update_lang_logo set the same drawable on rl_logo.
        rl_logo.setBackground( getResources().getDrawable(R.drawable.logo_1428x1080));
    }

    public void initSQLiteDB(){

        datasource = new AppDataSource(this);
        // Must be opened before CheckPlayer; onDestroy closes it.
        datasource.open();

        // Only row id 1 is ever used, so one player record holds this device's settings.
        if(datasource.CheckPlayer(1)==true) {//check Player exist or not
            oldplayer = datasource.GetPlayer(1);
        } else {
            int tmp_exp = 0;
            double tmp_coins = 0.0;
            int tmp_gems = 100;

            String tmp_bag_items ="000000";
            int tmp_bag_obj00 = 0;
            int tmp_bag_obj01 = 5;

            // Creates row 1 with the device's Android ID and starting values; the positional order
            // must match createPlayer's parameter list.
            oldplayer = datasource.createPlayer(get_phone_android_id(),
                    String.valueOf(tmp_exp),
                    String.valueOf(tmp_coins),
                    String.valueOf(tmp_gems),
                    tmp_bag_items,
                    String.valueOf(tmp_bag_obj00),
                    String.valueOf(tmp_bag_obj01),
                    "1", "0", "1", "player", "1", "0",
                    "0;0;0;0;0;0;0;0;0;0;0;0;0;", "0;0;",
                    "0", "0", "0", "0", "0", "0", "0", "0");
        }
    }

    public String get_phone_android_id(){
        // Side effect: the assignment also stores the ID in AllConstants.phone_id before returning
        // it.
        return AllConstants.phone_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public void ShowLoading(int wait_ms) {
        // The interstitial load starts at once, in parallel with the splash delay.
        loadInterstitial();//最開始就起loading!!

        // Built on the calling thread's looper, the main thread here, so the runnables may touch
        // views.
        Handler h0 = new Handler();
        // Runs at five times wait_ms (5000 ms from onCreate), hides the splash logo and requests a
        // fresh banner.
        h0.postDelayed(new Runnable() {@Override public void run() {
            init_AdView();
            rl_logo.setVisibility(View.INVISIBLE);
        } }, wait_ms*5);

        // Runs at ten times wait_ms (10000 ms from onCreate) and sets the start-up menu state
        // whatever screen is showing at that moment, without checking which_screen_level.
        h0.postDelayed(new Runnable() {@Override public void run() {
            //Post LOGIC here after delay
            sv_mm.setVisibility(View.VISIBLE);
            ll_lang.setVisibility(View.INVISIBLE);
            rl_wv.setVisibility(View.INVISIBLE);
            ib_home.setVisibility(View.VISIBLE);//開始會顯示BACK

            rl_loading.setVisibility(View.INVISIBLE);
        } }, wait_ms*10);
    }

    public void ShowNextScreen(boolean setit, String url) {
        // The overlay covers the screen during the whole five-second wait.
        rl_loading.setVisibility(View.VISIBLE);

        // Each tap starts a new interstitial load; the loaded ad is stored but not shown here.
        loadInterstitial();//點下就起loading!!

        Handler h2 = new Handler();
        // Each tap posts its own runnable, so two taps within five seconds each load their url,
        // and the later one lands last.
        h2.postDelayed(new Runnable() {
            @Override
            public void run() {
                //Post LOGIC here after delay
                rl_loading.setVisibility(View.INVISIBLE);

                // Only level 1 shows the page, so a Back or home press during the wait leaves the
                // menu in place.
                if (which_screen_level==1) ShowHideMainMenu(setit,url);
            }
        }, 5000);
    }

    /**
     * Compares Build manufacturer, model, hardware, fingerprint, product, board, brand and device
     * against emulator and SDK build markers, returning true at the first match and false when
     * none match. The brand test matches any brand whose lowercase form contains "google".
     */
    private boolean checkBuildConfig() {
        boolean test_boolean = false;

        test_boolean = Build.MANUFACTURER.contains("Genymotion");
        if (test_boolean==true){return true;}

        test_boolean = Build.MODEL.contains("google_sdk");
        if (test_boolean==true){return true;}

        test_boolean = Build.MODEL.toLowerCase().contains("droid4x");
        if (test_boolean==true){return true;}

        test_boolean = Build.MODEL.contains("Emulator");
        if (test_boolean==true){return true;}

        test_boolean = Build.MODEL.contains("Android SDK built for x86");
        if (test_boolean==true){return true;}

        test_boolean = Build.HARDWARE == "goldfish";
        if (test_boolean==true){return true;}

        test_boolean = Build.HARDWARE == "vbox86";
        if (test_boolean==true){return true;}

        test_boolean = Build.HARDWARE.toLowerCase().contains("nox");
        if (test_boolean==true){return true;}

        test_boolean = Build.FINGERPRINT.startsWith("generic");
        if (test_boolean==true){return true;}

        test_boolean = Build.PRODUCT == "sdk" || Build.PRODUCT == "google_sdk" || Build.PRODUCT == "sdk_x86" || Build.PRODUCT == "vbox86p";
        if (test_boolean==true){return true;}

        test_boolean = Build.PRODUCT.toLowerCase().contains("nox");
        if (test_boolean==true){return true;}

        test_boolean = Build.BOARD.toLowerCase().contains("nox");
        if (test_boolean==true){return true;}

        test_boolean = Build.BRAND.toLowerCase().contains("google");
        if (test_boolean==true){return true;}

        test_boolean = Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic");
        if (test_boolean==true){return true;}

        return false;
    }

    private void showInterstitial() {
        // Show the ad if it's ready. Otherwise reload the ad.
        if (mInterstitialAd != null) {
            // A shown ad is not cleared here, so the field keeps it until a later load replaces it
            // or fails.
            mInterstitialAd.show(this);
        } else {
            loadInterstitial();
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }

    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad unit id comes from a string resource; each call replaces mInterstitialAd when its
        // callback fires.
        InterstitialAd.load(this,getResources().getString(R.string.admob_app_interstitial_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
                Log.i("Jordan", "onAdLoaded");
            }
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the error
                Log.i("Jordan:",loadAdError.getMessage());
                // Cleared on failure, so showInterstitial then starts another load instead of
                // showing an old ad.
                mInterstitialAd = null;
            }
        });
    }

    public void update_lang_logo(String tmp_lang_index,int logo_id){
        Log.d("Jordan check:","tmp_lang_index="+tmp_lang_index);

        // The level's place in "012", as onCreate tests it, is the index of the texts and dialogs.
        AllConstants.detected_lang = "012".indexOf(tmp_lang_index);
        //set user level = selected language index
        oldplayer.set_user_level( tmp_lang_index );
        // Persists the level to row 1 so the next launch restores this language.
        datasource.updatePlayerLevel(1, oldplayer.get_user_level());

        rl_logo.setBackground( getResources().getDrawable(R.drawable.logo_1428x1080));
    }

    @Override
    protected void onDestroy() {
        // Closes the database before the superclass tears the activity down.
        datasource.close();
        super.onDestroy();
    }

    public void Wanna_quit_alert1() {
        // Reads row detected_lang of dialog_main_exit: slot 0 title, 1 message, 2 confirm text, 3
        // cancel text.
        new MaterialDialog.Builder(this)
                .title(AllConstants.dialog_main_exit[AllConstants.detected_lang][0])
                .content(AllConstants.dialog_main_exit[AllConstants.detected_lang][1])
                .positiveText(AllConstants.dialog_main_exit[AllConstants.detected_lang][2])
                .iconRes(android.R.drawable.ic_dialog_alert)
                .negativeText(AllConstants.dialog_main_exit[AllConstants.detected_lang][3])
                .titleColorRes(R.color.yellow)
                .contentColor(Color.WHITE)
                .dividerColorRes(R.color.purple)
                .backgroundColorRes(R.color.colorPrimaryDark)
                .positiveColorRes(R.color.yellow)
                .neutralColorRes(R.color.red)
                .negativeColorRes(R.color.yellow)
                .widgetColorRes(R.color.red)
                .buttonRippleColorRes(R.color.red)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Confirming ends the activity; cancelling only closes the dialog.
                        finish();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                })
                .show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // On the web screen or language picker Back returns to the menu; on the menu it asks before
        // quitting.
        if(keyCode == KeyEvent.KEYCODE_BACK) {

            // Level 1 covers both the web panel and the picker; a pending ShowNextScreen runnable
            // then sees level 0 and shows nothing.
            if (which_screen_level==1){
                ShowHideMainMenu(true,"");
                which_screen_level=0;
            }else if (which_screen_level==0) {
                Wanna_quit_alert1();
            }
        }
        // Back is consumed, so it never closes the activity directly; other keys, such as volume,
        // get the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    public void AlertNoInternet() {
        // Called from the rating dialog when offline; slots 0, 5 and 2 of the current language row
        // give the title, message and button text.
        new MaterialDialog.Builder(this)
                .title(AllConstants.dialog_box_content[AllConstants.detected_lang][0])
                .content(AllConstants.dialog_box_content[AllConstants.detected_lang][5])
                .positiveText(AllConstants.dialog_box_content[AllConstants.detected_lang][2])
                .iconRes(android.R.drawable.ic_dialog_alert)
                .titleColorRes(R.color.yellow)
                .contentColor(Color.WHITE)
                .dividerColorRes(R.color.purple)
                .backgroundColorRes(R.color.colorPrimaryDark)
                .positiveColorRes(R.color.yellow)
                .neutralColorRes(R.color.red)
                .negativeColorRes(R.color.yellow)
                .widgetColorRes(R.color.red)
                .buttonRippleColorRes(R.color.red)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                })
                .show();
    }

    public void show_rating_alert2() {
        // Reads row detected_lang of tv_mm_rating_text: slot 0 title, 1 message, 2 rate text, 3
        // decline text.
        new MaterialDialog.Builder(this)
                .title(AllConstants.tv_mm_rating_text[AllConstants.detected_lang][0])
                .content(AllConstants.tv_mm_rating_text[AllConstants.detected_lang][1])
                .positiveText(AllConstants.tv_mm_rating_text[AllConstants.detected_lang][2])
                .iconRes(R.drawable.rate1)
                .negativeText(AllConstants.tv_mm_rating_text[AllConstants.detected_lang][3])
                .titleColorRes(R.color.red)
                .contentColor(Color.DKGRAY)
                .dividerColorRes(R.color.purple)
                .backgroundColorRes(R.color.white)
                .positiveColorRes(R.color.darkgreen)
                .neutralColorRes(R.color.darkred)
                .negativeColorRes(R.color.darkred)
                .widgetColorRes(R.color.red)
                .buttonRippleColorRes(R.color.red)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        // Rating goes ahead only when a network is reported; otherwise the
                        // no-internet dialog appears instead.
                        if (isNetworkAvailable()) {
                            // The rated flag is saved to row 1 before the store page opens.
                            oldplayer.set_user_rate("1");
                            datasource.updatePlayerRateStatus( 1, oldplayer.get_user_rate() );

                            try
                            {
                                // The market scheme opens the store app for the package named in
                                // appName[0].
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AllConstants.appName[0])));
                            }
                            catch (ActivityNotFoundException anfe)
                            {
                                // When no app handles the market scheme, the same page opens over
                                // the web in a browser.
                                startActivity(new Intent(Intent.ACTION_VIEW,	Uri.parse("http://play.google.com/store/apps/details?id=" + AllConstants.appName[0])));
                            }

                        }else {
                            AlertNoInternet();
                        }
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                })
                .show();
    }

    /**
     * Adds nothing to FileProvider, so it behaves exactly like the library class.
     */
    public class GenericFileProvider extends FileProvider {

    }

}
