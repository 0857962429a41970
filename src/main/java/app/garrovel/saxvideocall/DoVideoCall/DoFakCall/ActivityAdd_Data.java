/*
 * Builds a call entry from a name, a number, a gallery image and a video, and saves it through
 * DataBaseHandler.insertData before opening ActivityInstantCall. The gallery picks come back
 * through onActivityResult, which tells them apart by request code: 77 for the image and 7 for the
 * video. Both branches resolve the returned content URI to a file path with getPath. The picked
 * video is copied into a folder on external storage, and the entry stores the copy's path. A
 * native ad is loaded into native_ad_container during onCreate, and the database helper is closed
 * in onDestroy.
 */
package app.garrovel.saxvideocall.DoVideoCall.DoFakCall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.garrovel.saxvideocall.DoVideoCall.OtherData.RowItems;
import app.garrovel.saxvideocall.R;
import app.garrovel.saxvideocall.VideocallTips.SplashActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.io.FileUtils;

public class ActivityAdd_Data extends Activity {

    Activity activity;
    /**
     * Holds the last image decoded from a gallery pick.
     */
    private Bitmap bitmap;
    DataBaseHandler databaseHandler;
    ImageView back;
    TextView done;
    EditText nameEdit, phoneEdit;
    SQLiteDatabase sqLiteDatabase;
    /**
     * File path of the picked image, null until an image pick decodes; Done refuses to save while
     * it is null.
     */
    String path;
    private Uri uri;
    ImageView userPic, videoImageView;
    /**
     * Starts true and is not changed in this class, so it does not block image results.
     */
    private boolean isBtn1 = true;
    /**
     * Target of the video copy; non-null only after a pick whose copy did not throw, and Done
     * requires it.
     */
    File copyFile;
    Context context;
    public NativeAd nativeAd;
    public LinearLayout adView;
    public NativeAdLayout nativeAdLayout;
    RelativeLayout adViewContainer;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.add_call);

        this.activity = this;
        this.context = this;
        this.userPic = findViewById(R.id.userPic);
        this.videoImageView = findViewById(R.id.videoImageView);
        this.back = findViewById(R.id.back);
        this.done = findViewById(R.id.done);
        this.nameEdit = findViewById(R.id.nameEdit);
        this.phoneEdit = findViewById(R.id.phoneEdit);
        this.databaseHandler = new DataBaseHandler(this);
        // The writable database is opened once here; the helper that owns it is closed in
        // onDestroy.
        this.sqLiteDatabase = this.databaseHandler.getWritableDatabase();


        videoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setType clears the data URI set on the line above, so the picker is selected by
                // the video MIME type; request code 7 routes the result to the video branch.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("video/*");
                startActivityForResult(intent, 7);
            }
        });


        this.back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ActivityAdd_Data.this.onBackPressed();
            }
        });
        this.done.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String name=nameEdit.getText().toString();
                String phone=phoneEdit.getText().toString();

                // Checks run in a fixed order (name, number, video, image), and only the first
                // missing field is reported; a whitespace-only name or number is not empty, so it
                // passes.
                if (name.equalsIgnoreCase(""))
                {
                    Toast.makeText(ActivityAdd_Data.this, "Please Add Name!", Toast.LENGTH_SHORT).show();
                }else if (phone.equalsIgnoreCase(""))
                {
                    Toast.makeText(ActivityAdd_Data.this, "Please Add Number!", Toast.LENGTH_SHORT).show();
                }
                else if (copyFile==null) {
                    Toast.makeText(ActivityAdd_Data.this, "Please Add Video!", Toast.LENGTH_SHORT).show();
                }
                else if (path==null) {
                    Toast.makeText(ActivityAdd_Data.this, "Please Add Image!", Toast.LENGTH_SHORT).show();
                }

                else {
                    // startActivity is called without finish, so this screen stays in the back
                    // stack beneath ActivityInstantCall.
                    databaseHandler.insertData(new RowItems(name, phone, path, copyFile.toString()));
                    ActivityAdd_Data.this.startActivity(new Intent(ActivityAdd_Data.this, ActivityInstantCall.class));
                }





            }
        });
        this.userPic.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ActivityAdd_Data.this.openGallery();
            }
        });

        Native();


    }

    public void Native() {

        // The placement id comes from SplashActivity.Natives.
        nativeAd = new NativeAd(this, SplashActivity.Natives);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Callbacks for an ad object other than the current one are ignored.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }

                inflateAd(nativeAd);
            }


            private void inflateAd(NativeAd nativeAd) {
                // Clears any earlier registration before the views are bound again.
                nativeAd.unregisterView();

                nativeAdLayout = findViewById(R.id.native_ad_container);
                LayoutInflater inflater = LayoutInflater.from(ActivityAdd_Data.this);
                // Inflated with attachToRoot false and then added explicitly, so the inflated
                // LinearLayout itself is returned for the lookups below.
                adView = (LinearLayout) inflater.inflate(R.layout.nativeads_, nativeAdLayout, false);
                nativeAdLayout.addView(adView);

                LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
                AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout);
                // The container is emptied first, so a repeat load does not stack a second choices
                // icon.
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);

                AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                // INVISIBLE keeps the button's space in the layout when the ad has no call to
                // action.
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                // Only the title and the call-to-action button respond to clicks; the media and
                // icon views are passed separately.
                ArrayList<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                nativeAd.registerViewForInteraction(
                        adView,
                        nativeAdMedia,
                        nativeAdIcon,
                        clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The image branch does not check resultCode; if the returned intent is null, the
        // exception lands in the outer catch and path keeps its old value.
        if (requestCode == 77 && this.isBtn1) {
            try {
                this.uri = intent.getData();
                if (this.uri != null) {
                    try {
                        // path is set only after the decode succeeds, so an IOException returns
                        // early and Done still asks for an image.
                        this.bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), this.uri);
                        Bitmap createScaledBitmap = Bitmap.createScaledBitmap(this.bitmap, 200, 200, false);
                        Toast.makeText(this.activity, "Image Uploaded Successfully", Toast.LENGTH_SHORT).show();
                        this.path = getPath(this.uri);
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                }
                // Reached only when the result carries no data URI.
                Toast.makeText(getApplicationContext(), "Please Choose Image", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // A cancelled video pick is ignored.
        if (resultCode == RESULT_OK && requestCode == 7) {
            String videoPath = getPath(intent.getData());
            // A pick with no file path leaves no video set, so Done asks for one.
            if (videoPath == null) {
                this.copyFile = null;
                return;
            }
            File sourceFile = new File(videoPath);
            // The file name is stamped to the second from the current time; FileUtils.copyFile
            // creates the missing folder and overwrites an existing file of the same name.
            File targetFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Fake Video Call/" + File.separator + "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".mp4");
            // Assigned before the copy so that the catch below can reset it when copying fails.
            this.copyFile = targetFile;
            try {
                FileUtils.copyFile(sourceFile, targetFile);
                Toast.makeText(this, "New Video Added..", Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
                // No copy exists, so no video is set and Done asks for one.
                this.copyFile = null;
            }
        }


    }

    /**
     * Reads the _data column of the first row for the URI. A null URI returns null directly. A
     * null cursor, or a null value in that column, raises a NullPointerException, which is caught
     * here so the method returns null; the cursor is closed on both paths.
     */
    private String getPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        Cursor query = getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
        String str = null;
        try {
            int columnIndex = query.getColumnIndex("_data");
            query.moveToFirst();
            str = query.getString(columnIndex).toString();
            query.close();
            return str;
        } catch (NullPointerException e) {
            if (query != null) {
                query.close();
            }
            return str;
        }
    }

    public void openGallery() {
        // Request code 77 routes the result to the image branch of onActivityResult.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 77);
    }

    public void onResume() {
        super.onResume();
    }

    public void onBackPressed() {
        // Back simply finishes the activity, leaving any picks unsaved.
        finish();
    }

    @Override
    protected void onDestroy() {
        // The helper is closed before super.onDestroy, after which no handler in this class uses
        // it.
        this.databaseHandler.close();
        super.onDestroy();
    }
}
