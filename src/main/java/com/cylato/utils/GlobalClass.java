/*
 * Persists app configuration and the signed-in user's details as key-value pairs in two
 * SharedPreferences files, and reports whether a network connection is up. Each Get/Set pair opens
 * its file again, then reads with a fallback or writes through an editor and commit(), so values
 * survive restarts and any component holding this Application can reach them. Getters return ""
 * for unset text keys and "0" for unset numeric ids, and the id setters parse their text to int
 * before storing. No call order is needed, since every method fetches its own handle.
 */
package com.cylato.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Application subclass, so the system creates one instance per process. App settings live in the
 * "Ashapuri" preferences file and user session data in "FlyingRoute". MODE_PRIVATE opens each
 * file private to this app.
 */
public class GlobalClass extends Application 
{
	/**
	 * Each field only caches the handle from the last matching getter or setter; every method
	 * reassigns it before use, so no method relies on another having run first.
	 */
	SharedPreferences UpdateAppImage,AppVersion,PlayStoreURL,IsForceUpdate,packagename,webserviceurl,ImageUploadParamName,imageuploadurl,imageuploadfilename,localfolder;

	/**
	 * Handles on the "FlyingRoute" file, used in the same way; all of these fields point to that
	 * one file.
	 */
	SharedPreferences app_userId,user_id,token_id,notifictn_Id,category_Id,fullname,email,mobile,datebirth,old;
	public String GetUpdateAppImage()
	{
		UpdateAppImage = getSharedPreferences("Ashapuri", MODE_PRIVATE);
		// Falls back to "" when the key has never been written, so callers cannot tell an unset
		// value from one saved as empty.
		return UpdateAppImage.getString("UpdateAppImage", "");
	}
	public void SetUpdateAppImage(String updateAppImage)
	{
		UpdateAppImage = getSharedPreferences("Ashapuri", MODE_PRIVATE);
		SharedPreferences.Editor editor = UpdateAppImage.edit();
		editor.putString("UpdateAppImage", updateAppImage);
		// commit() writes to disk synchronously on the calling thread and returns a success flag
		// that is not checked; the same holds for every setter below.
		editor.commit();
	}

	public String GetAppVersion()
	{
		AppVersion = getSharedPreferences("Ashapuri", MODE_PRIVATE);
		return AppVersion.getString("AppVersion", "");
	}
	public void SetAppVersion(String appVersion)
	{
		AppVersion = getSharedPreferences("Ashapuri", MODE_PRIVATE);
		SharedPreferences.Editor editor = AppVersion.edit();
		editor.putString("AppVersion", appVersion);
		editor.commit();
	}


	public String GetIsForceUpdate()
	{
		IsForceUpdate = getSharedPreferences("Ashapuri", MODE_PRIVATE);
		// The flag is kept as text rather than a boolean, so callers have to compare strings.
		return IsForceUpdate.getString("IsForceUpdate", "");
	}
	public void SetIsForceUpdate(String isForceUpdate)
	{
		IsForceUpdate = getSharedPreferences("Ashapuri", MODE_PRIVATE);
		SharedPreferences.Editor editor = IsForceUpdate.edit();
		editor.putString("IsForceUpdate", isForceUpdate);
		editor.commit();
	}

	public String GetPlayStoreURL()
	{
		PlayStoreURL = getSharedPreferences("Ashapuri", MODE_PRIVATE);
		return PlayStoreURL.getString("PlayStoreURL", "");
	}
	public void SetPlayStoreURL(String playStoreUrl)
	{
		PlayStoreURL = getSharedPreferences("Ashapuri", MODE_PRIVATE);
		SharedPreferences.Editor editor = PlayStoreURL.edit();
		editor.putString("PlayStoreURL", playStoreUrl);
		editor.commit();
	}
	public String GetPackageName()
	{
		packagename = getSharedPreferences("Ashapuri", MODE_PRIVATE);
		return packagename.getString("PackageName", "");
	}
	public void SetPackageName(String packageName)
	{
		packagename = getSharedPreferences("Ashapuri", MODE_PRIVATE);
		SharedPreferences.Editor editor = packagename.edit();
		editor.putString("PackageName", packageName);
		editor.commit();
	}

	public String GetWebServiceUrl()
	{
		webserviceurl = getSharedPreferences("Ashapuri", MODE_PRIVATE);
		// The stored key is "WebserviceURL", spelled differently from the method name; the getter
		// and the setter have to use the identical spelling.
		return webserviceurl.getString("WebserviceURL", "");
	}
	public void SetWebServiceUrl(String webServiceUrl)
	{
		webserviceurl = getSharedPreferences("Ashapuri", MODE_PRIVATE);
		SharedPreferences.Editor editor = webserviceurl.edit();
		editor.putString("WebserviceURL", webServiceUrl);
		editor.commit();
	}

	public String GetImageUploadParamName()
	{
		ImageUploadParamName = getSharedPreferences("Ashapuri", MODE_PRIVATE);
		return ImageUploadParamName.getString("ImageUploadParamName", "");
	}
	public void SetImageUploadParamName(String imageUploadParamName)
	{
		ImageUploadParamName = getSharedPreferences("Ashapuri", MODE_PRIVATE);
		SharedPreferences.Editor editor = ImageUploadParamName.edit();
		editor.putString("ImageUploadParamName", imageUploadParamName);
		editor.commit();
	}


	public String GetImageUploadURL()
	{
		imageuploadurl = getSharedPreferences("Ashapuri", MODE_PRIVATE);
		return imageuploadurl.getString("ImageUploadURL", "");
	}
	public void SetImageUploadURL(String imageUploadUrl)
	{
		imageuploadurl = getSharedPreferences("Ashapuri", MODE_PRIVATE);
		SharedPreferences.Editor editor = imageuploadurl.edit();
		editor.putString("ImageUploadURL", imageUploadUrl);
		editor.commit();
	}

	public String GetImageUploadFileName()
	{
		imageuploadfilename = getSharedPreferences("Ashapuri", MODE_PRIVATE);
		return imageuploadfilename.getString("ImageUploadFileName", "");
	}
	public void SetImageUploadFileName(String imageUploadFileName)
	{
		imageuploadfilename = getSharedPreferences("Ashapuri", MODE_PRIVATE);
		SharedPreferences.Editor editor = imageuploadfilename.edit();
		editor.putString("ImageUploadFileName", imageUploadFileName);
		editor.commit();
	}

	public String GetLocalSaveFolderName()
	{
		localfolder = getSharedPreferences("Ashapuri", MODE_PRIVATE);
		return localfolder.getString("LocalSaveFolderName", "");
	}
	public void SetLocalSaveFolderName(String localSaveFolderName)
	{
		localfolder = getSharedPreferences("Ashapuri", MODE_PRIVATE);
		SharedPreferences.Editor editor = localfolder.edit();
		editor.putString("LocalSaveFolderName", localSaveFolderName);
		editor.commit();
	}

	public String GetAppUserId()
	{
		app_userId = getSharedPreferences("FlyingRoute", MODE_PRIVATE);
		// Stored as an int, so an unset id reads back as "0"; for example, after
		// SetAppUserId("007") this returns "7", because parsing drops leading zeros.
		return String.valueOf(app_userId.getInt("AppUserId", 0));
	}
	public void SetAppUserId(String AppUserId)
	{
		app_userId = getSharedPreferences("FlyingRoute", MODE_PRIVATE);
		SharedPreferences.Editor editor = app_userId.edit();
		// Integer.parseInt throws NumberFormatException for null, empty, non-numeric or
		// out-of-int-range text such as "3000000000", and then nothing is written; the other id
		// setters behave the same way.
		int id = Integer.parseInt(AppUserId);
		editor.putInt("AppUserId", id);
		editor.commit();
	}


	public String GetUserId()
	{
		user_id = getSharedPreferences("FlyingRoute", MODE_PRIVATE);
		return String.valueOf(user_id.getInt("UserId", 0));
	}
	public void SetUserId(String UserId)
	{
		user_id = getSharedPreferences("FlyingRoute", MODE_PRIVATE);
		SharedPreferences.Editor editor = user_id.edit();
		int id = Integer.parseInt(UserId);
		editor.putInt("UserId", id);
		editor.commit();
	}
	public String GetToken()
	{
		token_id = getSharedPreferences("FlyingRoute", MODE_PRIVATE);
		// Reads "TokenId", a different key from the "Token" used by GetoldToken and SetoldToken,
		// so the two values are stored separately.
		return token_id.getString("TokenId", "");
	}
	public void SetToken(String Token)
	{
		token_id = getSharedPreferences("FlyingRoute", MODE_PRIVATE);
		SharedPreferences.Editor editor = token_id.edit();
		// Passing null to putString removes the key, so a later GetToken returns "" again.
		editor.putString("TokenId", Token);
		editor.commit();
	}
	
	public String GetNotifictnId()
	{
		notifictn_Id = getSharedPreferences("FlyingRoute", MODE_PRIVATE);
		return String.valueOf(notifictn_Id.getInt("NotificationId", 0));
	}
	public void SetNotifictnId(String NotificationId)
	{
		notifictn_Id = getSharedPreferences("FlyingRoute", MODE_PRIVATE);
		SharedPreferences.Editor editor = notifictn_Id.edit();
		int id = Integer.parseInt(NotificationId);
		editor.putInt("NotificationId", id);
		editor.commit();
	}
	
	public String GetCategoryId()
	{
		category_Id = getSharedPreferences("FlyingRoute", MODE_PRIVATE);
		return String.valueOf(category_Id.getInt("CategoryId", 0));
	}
	public void SetCategoryId(String CategoryId)
	{
		category_Id = getSharedPreferences("FlyingRoute", MODE_PRIVATE);
		SharedPreferences.Editor editor = category_Id.edit();
		int id = Integer.parseInt(CategoryId);
		editor.putInt("CategoryId", id);
		editor.commit();
	}
	
	public String GetFullName()
	{
		fullname = getSharedPreferences("FlyingRoute", MODE_PRIVATE);
		// The key texts "FullName", "EmailId" and "MobileNo" used here match the values of
		// Constant's TAG_FULLNAME, TAG_EMAIL and TAG_MOBILE.
		return fullname.getString("FullName", "");
	}
	public void SetFullName(String fullName)
	{
		fullname = getSharedPreferences("FlyingRoute", MODE_PRIVATE);
		SharedPreferences.Editor editor = fullname.edit();
		editor.putString("FullName", fullName);
		editor.commit();
	}
	
	public String GetEmail()
	{
		email = getSharedPreferences("FlyingRoute", MODE_PRIVATE);
		return email.getString("EmailId", "");
	}
	public void SetEmail(String emailId)
	{
		email = getSharedPreferences("FlyingRoute", MODE_PRIVATE);
		SharedPreferences.Editor editor = email.edit();
		editor.putString("EmailId", emailId);
		editor.commit();
	}
	
	public String GetMobile()
	{
		mobile = getSharedPreferences("FlyingRoute", MODE_PRIVATE);
		return mobile.getString("MobileNo", "");
	}
	public void SetMobile(String mobileNo)
	{
		mobile = getSharedPreferences("FlyingRoute", MODE_PRIVATE);
		SharedPreferences.Editor editor = mobile.edit();
		editor.putString("MobileNo", mobileNo);
		editor.commit();
	}
	
	public String GetDateBirth()
	{
		datebirth = getSharedPreferences("FlyingRoute", MODE_PRIVATE);
		// The value is stored exactly as given, with no parsing or format check, so any string
		// round-trips unchanged.
		return datebirth.getString("DateOfBirth", "");
	}
	public void SetDateBirth(String dateOfBirth)
	{
		datebirth = getSharedPreferences("FlyingRoute", MODE_PRIVATE);
		SharedPreferences.Editor editor = datebirth.edit();
		editor.putString("DateOfBirth", dateOfBirth);
		editor.commit();
	}
	public String GetoldToken()
	{
		old = getSharedPreferences("FlyingRoute", MODE_PRIVATE);
		return old.getString("Token", "");
	}
	public void SetoldToken(String Token)
	{
		old = getSharedPreferences("FlyingRoute", MODE_PRIVATE);
		SharedPreferences.Editor editor = old.edit();
		editor.putString("Token", Token);
		editor.commit();
	}
	
	// Check for Internet or Network Connection
	public boolean isConnected() {
		// Asks the system connectivity service for the active default network.
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo aiNetInfo = connMgr.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no default network, for example in
		// airplane mode, and that case yields false.
		if (aiNetInfo != null) {
			// Only the CONNECTED state counts, so a network that is still CONNECTING or is
			// DISCONNECTING reports false.
			return aiNetInfo.getState() == NetworkInfo.State.CONNECTED;
		} else
			return false;
	}
}
