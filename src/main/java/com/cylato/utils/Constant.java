/*
 * Holds the compile-time string constants the app shares: a service namespace and base URL, the
 * name and keys of a login preferences store, a web service method name, the field names read from
 * or sent in service requests and responses, and a date pattern. Each value is public static final
 * with a literal, so javac inlines it into every caller, and changing one means recompiling the
 * classes that use it.
 */
package com.cylato.utils;

public class Constant {
	//  Name Space	
	public static final String namespace 					= "http://demo.namespace.example/api/v1/";  

	//  Live Web Service URL
	public static final String WebServiceURL				= "https://api.service.example/API/v1/";

	//  Shred Preferences Login Parameter
	public static final String MediaPrefs 					= "Courier";
	/**
	 * Keys inside the preferences file named by MediaPrefs; data is saved under the literal text,
	 * so changing a value leaves anything stored under the old key unreachable.
	 */
	public static final String SP_Login						= "login";
	public static final String SP_User	 					= "UserName";
	public static final String SP_Pass 						= "userPwd";
	public static final String SP_DRS_TYPE 					= "SP_DRS_TYPE";

	public static final String SharedPreferences_SaveLocationIntervalTime = "SharedPreferences_SaveLocationIntervalTime";


	//Flying Route Web Service

	//Web Service Name
	public static final String GetMaterialEnquiry			= "GetMaterialEnquiry";

	// LogIn Parameter
	public static final String TAG_USERID 					= "UserId";
	public static final String TAG_ISVALID 					= "IsValid";
	public static final String TAG_PROFILEPIC				="ProfilePic";
	public static final String TAG_FULLNAME  				= "FullName";
	/**
	 * TAG_NAME carries the same text as TAG_FULLNAME, so both constants address one and the same
	 * field.
	 */
	public static final String TAG_NAME  					= "FullName";
	public static final String TAG_EMAIL 					= "EmailId";
	public static final String TAG_MOBILE 					= "MobileNo";
	public static final String TAG_PASSWORD 				= "Password";
	public static final String TAG_ISAMBASSADOR 			= "IsAmb";
	public static final String TAG_APPUSERID 				= "AppUserId";
	public static final String TAG_NOTIFICTNID 				= "NotificationId";
	public static final String TAG_DOB						= "strDOB";
	public static final String TAG_BIODATA					= "BioDate";
	public static final String TAG_ERROR 					= "ErrorMessage";
	public static final String TAG_FIRSTNAME				= "FirstName";
	public static final String TAG_LASTNAME					= "LastName";
	public static final String TAG_DETAILS                  = "Lst";
	public static final String TAG_VALIDATE 				= "AppUser";
	/**
	 * Date pattern letters: two-digit day, abbreviated month name and four-digit year, separated
	 * by spaces.
	 */
	public static final String Date_format_submit_drs = "dd MMM yyyy";
	public static final String TAG_FLIGHTBOOKID				= "FlightBookingId";
	public static final String TAG_FLIGHTBOOKDETAILSID		= "FlightBookingDetailId";
	public static final String TAG_UNIQUETRIPID				= "UniqueTripId";
	public static final String TAG_CUSTOMERID				= "CustomerId";
	public static final String TAG_GUESTID					= "GuestId";
	public static final String TAG_ENQUIRYID				= "EnquiryId";
	/**
	 * Same text as TAG_EMAIL, so the two constants can be used interchangeably as keys.
	 */
	public static final String TAG_EMAILID					= "EmailId";
	public static final String TAG_VENDORID					= "AppVendorId";
	public static final String TAG_ORDERID					= "OrderId";
	public static final String TAG_PASSPORTID				= "PassportId";
}
