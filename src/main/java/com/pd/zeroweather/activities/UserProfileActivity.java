/*
 * Shows and edits the user's profile, filled from a Google account and an optional picked picture,
 * and saves it to the app's server. initViews loads the stored fields from AppPrefs into the
 * views. Connecting Google picks an account when no valid email is known, then fetches a token and
 * profile through GoogleTokenTask, and onResult fills in the names, token and picture. Saving
 * uploads the picked image first when profileChanged is set. A successful upload response sets
 * imageId and calls uploadProfile, which posts the fields; onSuccess then writes them back to
 * AppPrefs. setLoading swaps the spinner and the form around each network step.
 */
package com.pd.zeroweather.activities;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.AccountPicker;
import com.pd.zeroweather.R;
import com.pd.zeroweather.auth.GoogleTokenListener;
import com.pd.zeroweather.auth.GoogleTokenTask;
import com.pd.zeroweather.image.ImageLoader;
import com.pd.zeroweather.image.ImageUtils;
import com.pd.zeroweather.network.ApiCallback;
import com.pd.zeroweather.network.ApiRequest;
import com.pd.zeroweather.network.MultipartUploader;
import com.pd.zeroweather.prefs.AppPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserProfileActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener, ApiCallback,
        GoogleTokenListener {

    /**
     * Request codes for the account picker and the two authorization results; the image picker
     * uses the literal 99.
     */
    private static final int REQUEST_CODE_PICK_ACCOUNT = 1000;
    private static final int REQUEST_RECOVER_ACCOUNT = 1001;
    static final int REQUEST_AUTHORIZE = 1002;

    /**
     * Working copy of the profile, changed by the Google flow and the upload response and written
     * to AppPrefs only after the server accepts it.
     */
    private String token;
    private TextView firstNameView;
    private TextView lastNameView;
    private TextView emailView;
    TextView errorView;
    private ImageView profileImage;
    private Button connectButton;
    private View loadView;

    private String email;
    private String firstName;
    private String lastName;
    private String imageId;

    private ImageLoader imageLoader;

    /**
     * Path of the picture returned by the image picker; passed to the upload task.
     */
    String pendingImagePath;

    /**
     * Set by picking an image or by starting a Google connect, and tells saveChanges to upload an
     * image before the profile.
     */
    boolean profileChanged = false;

    boolean googleLoaded = false;

    public final Pattern emailPattern = Pattern
            .compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" + "\\@" + "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}"
                    + "(" + "\\." + "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" + ")+");

    ImageUploadTask uploadTask = null;


    /**
     * Writes the bitmap to UploadedImage.png in a folder named after the package on external
     * storage, deleting any earlier file first; write errors are only printed and the File is
     * returned either way.
     */
    File saveUploadedImage(Bitmap bitmap, Context context) {
        File pictureFileDir = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
        if (!pictureFileDir.exists()) {
            pictureFileDir.mkdir();
        }
        File pictureFile = new File(pictureFileDir, "UploadedImage.png");
        if (pictureFile.exists()) {
            pictureFile.delete();
        }

        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception error) {
            error.printStackTrace();
        }
        return pictureFile;
    }

    /**
     * A null result intent counts as an unknown error before the result code is checked; RESULT_OK
     * retries the token request for the same email.
     */
    private void handleAuthResult(int resultCode, Intent data) {
        if (data == null) {
            showError("Unknown error, click the button again");
        } else if (resultCode == RESULT_OK) {
            Log.i("UserProfileActivity", "Retrying");

            new GoogleTokenTask(this, email, "oauth2:https://www.googleapis.com/auth/userinfo.profile", this)
                    .execute();
        } else if (resultCode == RESULT_CANCELED) {
            showError("User rejected authorization.");
        } else {
            showError("Unknown error, click the button again");
        }
    }

    /**
     * After each call one of the spinner and the user_data block is visible and the other gone.
     */
    void setLoading(boolean isLoading) {
        if (isLoading) {
            findViewById(R.id.loadView).setVisibility(View.VISIBLE);
            findViewById(R.id.user_data).setVisibility(View.GONE);
        } else {
            findViewById(R.id.loadView).setVisibility(View.GONE);
            findViewById(R.id.user_data).setVisibility(View.VISIBLE);
        }
    }

    private boolean isValidEmail(String inputEmail) {
        Matcher matcher = emailPattern.matcher(inputEmail);
        return matcher.matches();
    }


    /**
     * Uploads the image at the given path and returns the server response.
     *
     * @param imagePath
     */
    final String uploadImage(String imagePath) {
        String requestURL = getString(R.string.image_upload_url);
        File uploadFile = new File(imagePath);
        return new MultipartUploader().upload(uploadFile, requestURL);
    }

    /**
     * Only status 0 continues the save: the returned imageId replaces the current one and the
     * profile is posted. A missing status reads as 0 through optInt, so a response without status
     * or imageId ends in the JSON error message; any other status does nothing further.
     */
    final void handleUploadResponse(final String httpResponse) {
        try {
            JSONObject obj = new JSONObject(httpResponse);
            int status = obj.optInt("status");
            if (status == 0) {
                imageId = obj.getString("imageId");
                uploadProfile();
            }
        } catch (Exception e) {
            e.printStackTrace();
            showError("Debug: image upload response: json exception");
        }

    }

    /**
     * Goes through runOnUiThread, so callers on any thread can report errors.
     */
    private void showError(String error) {
        runOnUiThread(new SetTextRunnable(this, error));
    }

    private void initViews() {
        profileImage = (ImageView) findViewById(R.id.iv_user_image);
        firstNameView = (TextView) findViewById(R.id.et_user_first_name);
        lastNameView = (TextView) findViewById(R.id.et_user_last_name);
        emailView = (TextView) findViewById(R.id.tv_email);
        errorView = (TextView) findViewById(R.id.tv_error);
        connectButton = (Button) findViewById(R.id.btn_connect_google);
        loadView = findViewById(R.id.loadView);
        profileImage.setOnClickListener(this);
        findViewById(R.id.btn_update).setOnClickListener(this);
        connectButton.setOnClickListener(this);

        AppPrefs.getUserId(this);
        // The stored profile is the starting point; the remote picture is loaded only when an
        // image id is stored.
        email = AppPrefs.getUserEmail(this);
        firstName = AppPrefs.getUserFirstName(this);
        lastName = AppPrefs.getUserLastName(this);
        token = AppPrefs.getUserToken(this);
        imageId = AppPrefs.getUserImageId(this);
        firstNameView.setText(firstName);
        lastNameView.setText(lastName);
        emailView.setText(email);

        imageLoader = new ImageLoader(this);
        imageLoader.setListener(new ImageSaveCallback(this));

        if (!TextUtils.isEmpty(imageId)) {
            String url = ImageUtils.getImageUrl(imageId, this);
            imageLoader.displayImage(url, this, profileImage);
        }


    }

    /**
     * With profileChanged set, the image goes first and uploadProfile runs later from
     * handleUploadResponse; otherwise the profile is posted with the current imageId.
     */
    void saveChanges() {
        if (profileChanged) {
            startImageUpload();
        } else {
            uploadProfile();
        }


    }

    /**
     * Uploads the user profile to the server.
     * <p/>
     * Upload Body : fname, lname, email, image_id, token
     */
    private void uploadProfile() {

        // Posting needs a non-empty email, a non-empty token and an email matching emailPattern;
        // the spinner appears only once the request is sent, and onSuccess or onError hides it.
        if (!TextUtils.isEmpty(email)) {
            if (!TextUtils.isEmpty(token)) {
                if (isValidEmail(email)) {
                    String url = getString(R.string.add_user_url);
                    ApiRequest apiRequest = new ApiRequest(url, this);
                    apiRequest.addParam("fname", firstName);
                    apiRequest.addParam("lname", lastName);
                    apiRequest.addParam("email", email);
                    apiRequest.addParam("image_id", imageId);
                    apiRequest.addParam("token", token);
                    apiRequest.sendPost();

                    setLoading(true);
                } else {
                    showError("Debug: Email empty");
                }

            } else {
                showError("Debug: Email empty");
            }

        } else {
            showError("Debug: Email empty");
        }

    }

    private void openImagePicker() {
        Intent intent = new Intent(this, ChangeProfilePictureActivity.class);
        startActivityForResult(intent, 99);
    }

    final void startImageUpload() {
        // No second upload starts while one runs; the task clears uploadTask when it ends.
        if (uploadTask == null) {
            uploadTask = new ImageUploadTask(this);
            uploadTask.execute(pendingImagePath, null, null);
        }
    }

    /**
     * Sets profileChanged before any data arrives, so a later save takes the image upload path.
     * Without a valid email the account picker opens, and on its return onActivityResult calls
     * this method again with the chosen email.
     */
    private void connectGoogle() {
        profileChanged = true;
        setLoading(true);
        if (email == null || !isValidEmail(email)) {
            pickGoogleAccount();
        } else {
            if (isNetworkAvailable()) {
                new GoogleTokenTask(this, email, "oauth2:https://www.googleapis.com/auth/userinfo.profile", this)
                        .execute();
            } else {
                // The spinner shown above is hidden again, since no request will run to hide it.
                setLoading(false);
                Toast.makeText(this, "No network connection available", Toast.LENGTH_SHORT).show();
            }
        }

    }

    private void pickGoogleAccount() {
        // Only accounts of type com.google are offered.
        String[] accountTypes = new String[]{"com.google"};
        Intent intent = AccountPicker.newChooseAccountIntent(null, null, accountTypes, false, null,
                null, null, null);
        startActivityForResult(intent, REQUEST_CODE_PICK_ACCOUNT);

    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network, seen as a null NetworkInfo, counts as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * Volley errors end loading and show the error's message.
     */
    @Override
    public void onError(com.android.volley.VolleyError volleyError) {
        setLoading(false);
        showError(volleyError.getMessage());

    }

    /**
     * AuthErrorHandler runs through runOnUiThread, so this callback may be invoked from any
     * thread.
     */
    @Override
    public void onError(Exception e) {
        runOnUiThread(new AuthErrorHandler(this, e));
    }

    @Override
    public void onErrorWithTag(String message, Exception ex) {
        showError(message);
    }

    /**
     * Only the first entry of data is read. When it holds an id, every working field is stored
     * along with that id; an empty array or a JSON error leaves AppPrefs unchanged.
     */
    @Override
    public void onSuccess(JSONObject jsonObject) {

        setLoading(false);

        try {
            JSONArray array = jsonObject.getJSONArray("data");
            if (array.length() > 0) {
                JSONObject subObj = array.getJSONObject(0);
                long id = subObj.getLong("id");
                AppPrefs.setUserEmail(this, email);
                AppPrefs.setUserFirstName(this, firstName);
                AppPrefs.setUserLastName(this, lastName);
                AppPrefs.setUserId(this, id);
                AppPrefs.setUserImageId(this, imageId);
                AppPrefs.setUserToken(this, token);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Fills the form from the Google profile JSON and keeps the token for the later post.
     * getString throws when a key is missing, so a profile without link, picture or gender stops
     * before the views update, though names and token may already be set.
     */
    @Override
    public void onResult(JSONObject obj, String token) {
        setLoading(false);
        try {
            firstName = obj.getString("given_name");
            lastName = obj.getString("family_name");
            this.token = token;
            obj.getString("link");
            String picture = obj.getString("picture");
            obj.getString("gender");
            firstNameView.setText(firstName);
            lastNameView.setText(lastName);
            emailView.setText(email);


            imageLoader.displayImage(picture, this, profileImage);
            googleLoaded = true;

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String error) {
        setLoading(false);
        showError(error);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_PICK_ACCOUNT) {
            // Receiving a result from the AccountPicker
            if (resultCode == RESULT_OK) {
                email = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                // With the account name acquired, go get the auth token.
                connectGoogle();

            } else if (resultCode == RESULT_CANCELED) {
                // The account picker dialog closed without selecting an account.
                setLoading(false);
                // Notify users that they must pick an account to proceed.
                Toast.makeText(this, "You must pick an account", Toast.LENGTH_SHORT).show();

            }
        } else if (requestCode == REQUEST_RECOVER_ACCOUNT || requestCode == REQUEST_AUTHORIZE) {
            // Receiving a result after an authorization request, try auth again or show the error
            handleAuthResult(resultCode, data);
            // Returns before super.onActivityResult, so authorization results are not passed on.
            return;

        } else if (requestCode == 99 && resultCode == RESULT_OK) {
            // image from picker
            profileChanged = true;
            // handle file result.
            pendingImagePath = data.getStringExtra("image_file");
            // The picked file is decoded straight into the preview; nothing is uploaded until the
            // user saves.
            profileImage.setImageBitmap(BitmapFactory.decodeFile(pendingImagePath));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_user_image:
                openImagePicker();
                break;
            case R.id.btn_update:
                // Saving is ignored while no email is known.
                if (!TextUtils.isEmpty(email)) {
                    saveChanges();
                }
                break;
            case R.id.btn_connect_google:
                connectGoogle();
                break;

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // imageLoader is created in initViews during onCreate, so it exists here.
        imageLoader.stopThread();
    }

}
