/*
 * Runs a menu of four image buttons that open MainActivity_fra, Vod_main or Settings, or close the
 * app. The focused or clicked button shows at full opacity with its caption, and the other three
 * are dimmed to 0.2 with their captions hidden. onCreate copies the account extras from the
 * launching intent into static fields, and the three opening handlers pass them on to the next
 * screen. A day count taken from the account message decides that message's colour. The menu key
 * offers to clear the saved code and go to Login.
 */
package com.selbetra;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Choose extends Activity implements View.OnFocusChangeListener {
    private static final String TAG = "touch";
    /**
     * Static, so they outlive this instance and are overwritten by each onCreate; the click
     * handlers send whatever the latest Choose stored.
     */
    static String ACTIVECODE_2,UID_2,SERIAL_2,MODEL_2,MSG_2,PACK_ID_2;
    ImageButton iptv,vod,settings,exit;
    TextView textView_iptv,textView_vod,textView_settings,textView_exit,userAccountInformation;
    /**
     * Days parsed from MSG_2, or Integer.MAX_VALUE when the message holds no number.
     */
    int code;
    SharedPreferences preferences;
    /**
     * Only created inside the menu-key dialog, at the point where the saved code is cleared.
     */
    SharedPreferences.Editor editor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws when the
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.choose);

        userAccountInformation = (TextView)findViewById(R.id.userAccountInformation);
        // The same private MyPrefs file whose ACTIVECODE_SHARE and UID_SHARE keys the menu-key
        // dialog clears.
        preferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);

        // Shown each time onCreate runs.
        Toast.makeText(getBaseContext(), R.string.menu_button, Toast.LENGTH_LONG).show();
        iptv = (ImageButton) findViewById(R.id.button_iptv);
        textView_iptv = (TextView)findViewById(R.id.textView_iptv);
        vod = (ImageButton) findViewById(R.id.button_vod);
        settings = (ImageButton) findViewById(R.id.button_settings);
        exit = (ImageButton) findViewById(R.id.button_exit);
        textView_vod = (TextView)findViewById(R.id.textView_vod);
        textView_settings = (TextView)findViewById(R.id.textView_settings);
        textView_exit = (TextView)findViewById(R.id.textView_exit);
        // The font is loaded from the app's assets on each create and applied to the four captions
        // only.
        Typeface custom_font = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Medium.ttf");
        textView_iptv.setTypeface(custom_font);
        textView_vod.setTypeface(custom_font);
        textView_settings.setTypeface(custom_font);
        textView_exit.setTypeface(custom_font);

        iptv.setOnFocusChangeListener(this);
        vod.setOnFocusChangeListener(this);
        settings.setOnFocusChangeListener(this);
        exit.setOnFocusChangeListener(this);
        // iptv starts focused, and the lines below give it the same highlight that onFocusChange
        // would give it.
        iptv.setFocusable(true);
        iptv.requestFocus();
        textView_iptv.setVisibility(TextView.VISIBLE);
        textView_vod.setVisibility(TextView.GONE);
        textView_settings.setVisibility(TextView.GONE);
        textView_exit.setVisibility(TextView.GONE);
        iptv.setAlpha(1.0f);
        vod.setAlpha(0.2f);
        settings.setAlpha(0.2f);
        exit.setAlpha(0.2f);

        // The launching intent must carry an extras bundle with MSG set, since the matcher below
        // reads that message.
        Intent data = getIntent();
        ACTIVECODE_2 = data.getExtras().getString("ACTIVECODE");
        UID_2 = data.getExtras().getString("UID");
        SERIAL_2 = data.getExtras().getString("SERIAL");
        MODEL_2 = data.getExtras().getString("MODEL");
        MSG_2 = data.getExtras().getString("MSG");
        PACK_ID_2=data.getExtras().getString("PACK_ID");

        // Remaining days are the first number in the account message, so "12 days, 3 hours"
        // gives 12; a message with no number is left uncoloured.
        Matcher days = Pattern.compile("\\d+").matcher(MSG_2);
        // group returns the whole run of digits, so "120 days" gives 120, which is not below 15.
        code=days.find() ? Integer.parseInt(days.group()) : Integer.MAX_VALUE;
        // Fewer than 15 days left turns the account message red.
        if (code<15) {
            userAccountInformation.setTextColor(Color.parseColor("#FC0000"));
        }
        userAccountInformation.setText(MSG_2);

        iptv.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){

                // Each click handler sets the highlight itself, so the pressed button is marked
                // even when the click does not move focus.
                textView_iptv.setVisibility(TextView.VISIBLE);
                textView_vod.setVisibility(TextView.GONE);
                textView_settings.setVisibility(TextView.GONE);
                textView_exit.setVisibility(TextView.GONE);
                iptv.setAlpha(1.0f);
                vod.setAlpha(0.2f);
                settings.setAlpha(0.2f);
                exit.setAlpha(0.2f);

                // The TV screen, like VOD, also gets PACK_ID, which its players hand on; settings
                // gets the five account extras.
                Intent i_tv = new Intent(Choose.this,MainActivity_fra.class);
                i_tv.putExtra("ACTIVECODE", ACTIVECODE_2);
                i_tv.putExtra("UID", UID_2);
                i_tv.putExtra("SERIAL", SERIAL_2);
                i_tv.putExtra("MODEL", MODEL_2);
                i_tv.putExtra("MSG", MSG_2);
                i_tv.putExtra("PACK_ID", PACK_ID_2);
                startActivity(i_tv);

            }
        });

        vod.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                textView_iptv.setVisibility(TextView.GONE);
                textView_vod.setVisibility(TextView.VISIBLE);
                textView_settings.setVisibility(TextView.GONE);
                textView_exit.setVisibility(TextView.GONE);
                iptv.setAlpha(0.2f);
                vod.setAlpha(1.0f);
                settings.setAlpha(0.2f);
                exit.setAlpha(0.2f);

                Intent i_vod = new Intent(Choose.this,Vod_main.class);
                i_vod.putExtra("ACTIVECODE", ACTIVECODE_2);
                i_vod.putExtra("UID", UID_2);
                i_vod.putExtra("SERIAL", SERIAL_2);
                i_vod.putExtra("MODEL", MODEL_2);
                i_vod.putExtra("MSG", MSG_2);
                i_vod.putExtra("PACK_ID", PACK_ID_2);
                startActivity(i_vod);

            }
        });

        settings.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){

                textView_iptv.setVisibility(TextView.GONE);
                textView_vod.setVisibility(TextView.GONE);
                textView_settings.setVisibility(TextView.VISIBLE);
                textView_exit.setVisibility(TextView.GONE);
                iptv.setAlpha(0.2f);
                vod.setAlpha(0.2f);
                settings.setAlpha(1.0f);
                exit.setAlpha(0.2f);

                Intent i_setting = new Intent(Choose.this,Settings.class);
                i_setting.putExtra("ACTIVECODE", ACTIVECODE_2);
                i_setting.putExtra("UID", UID_2);
                i_setting.putExtra("SERIAL", SERIAL_2);
                i_setting.putExtra("MODEL", MODEL_2);
                i_setting.putExtra("MSG", MSG_2);
                startActivity(i_setting);

            }});

        exit.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                textView_iptv.setVisibility(TextView.GONE);
                textView_vod.setVisibility(TextView.GONE);
                textView_settings.setVisibility(TextView.GONE);
                textView_exit.setVisibility(TextView.VISIBLE);
                iptv.setAlpha(0.2f);
                vod.setAlpha(0.2f);
                settings.setAlpha(0.2f);
                exit.setAlpha(1.0f);

                // Because the dialog is not cancelable, back and outside touches do not close it;
                // it closes only through OK or Cancel.
                AlertDialog.Builder builder = new AlertDialog.Builder(Choose.this);
                builder.setMessage("Do you want to close?")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            // finishAffinity needs API level 16, which this annotation records.
                            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                            public void onClick(final DialogInterface dialog, final int id) {

                                // The home intent brings up the launcher first, and finishAffinity
                                // then finishes this activity and those below it in the task that
                                // share its affinity.
                                Intent i = new Intent(Intent.ACTION_MAIN);
                                i.addCategory(Intent.CATEGORY_HOME);
                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                finishAffinity();
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            // Cancel only closes the dialog, which AlertDialog does by itself
                            // after a button click; the highlight stays on exit.
                            public void onClick(final DialogInterface dialog, final int id) {

                            }
                        });

                final AlertDialog alert = builder.create();

                alert.show();

            }
        });

    }

    @Override
    public void onFocusChange(View view, boolean b) {
        if(iptv.isFocused()) {
            iptv.setAlpha(1.0f);
            textView_iptv.setVisibility(TextView.VISIBLE);
        }
        else{
            iptv.setAlpha(0.2f);
            textView_iptv.setVisibility(TextView.GONE);
        }
        if (vod.isFocused()) {
            vod.setAlpha(1.0f);
            textView_vod.setVisibility(TextView.VISIBLE);
        }
        else{
            vod.setAlpha(0.2f);
            textView_vod.setVisibility(TextView.GONE);
        }
        if (settings.isFocused()) {
            settings.setAlpha(1.0f);
            textView_settings.setVisibility(TextView.VISIBLE);
        }
        else{
            settings.setAlpha(0.2f);
            textView_settings.setVisibility(TextView.GONE);
        }
        if (exit.isFocused()) {
            exit.setAlpha(1.0f);
            textView_exit.setVisibility(TextView.VISIBLE);
        }
        else{
            exit.setAlpha(0.2f);
            textView_exit.setVisibility(TextView.GONE);
        }

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Only the menu key is consumed; other keys, back among them, keep the default handling.
        boolean consume=false;
        switch(keyCode){
            case KeyEvent.KEYCODE_MENU: {

                AlertDialog.Builder builder = new AlertDialog.Builder(Choose.this);
                // Confirming clears the saved code and opens Login, while Cancel leaves everything
                // as it was.
                builder.setMessage("Do you want to Change Your code ?")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                editor=preferences.edit();
                                // Putting null under a key removes it from the preferences, so a
                                // later read finds no saved code.
                                editor.putString("ACTIVECODE_SHARE", null);
                                editor.putString("UID_SHARE", null);
                                // commit writes synchronously, so the keys are gone before Login
                                // starts.
                                editor.commit();
                                final Intent i_login = new Intent(Choose.this, Login.class);
                                // This menu is not finished, so it stays below Login in the back
                                // stack.
                                startActivity(i_login);
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {

                            }
                        });

                final AlertDialog alert = builder.create();

                alert.show();
                // Marks the key as handled, so the return below skips super.onKeyDown for it.
                consume=true;
                break;
            }

        }
        return consume || super.onKeyDown(keyCode, event);
    }

}
