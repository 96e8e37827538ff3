/*
 * Static helpers that load the app's remote configuration, fetch city and country lists, parse
 * JSON replies into model objects and build paths to files under external storage. Every method
 * that takes a Context casts it to GlobalClass, so callers must pass the application instance.
 * CheckLocalConfiguration must run first: city, country and the file helpers read the web service
 * URL and local folder name that it stores in GlobalClass. The city and country lists are static
 * and shared, so every call empties and refills the same list object it returns, and also caches
 * it with InternalStorage.
 */
package com.cylato;

import Model.FlightsDetailsModel;
import Model.PassengerListlModel;
import Model.SearchCountryModel;
import Model.SearchHotelModel;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.cylato.utils.Constant;
import com.cylato.utils.GlobalClass;
import com.cylato.utils.ServiceHandler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class Common_class extends Application {
    /**
     * Configuration values copied from the Data object of the configuration reply; each stays null
     * until CheckLocalConfiguration parses a reply that contains it.
     */
    static String WebserviceURL;
    static String ImageUploadURL;
    static String ImageUploadFileName;
    static String LocalSaveFolderName;
    static String ImageUploadParamName;
    static String AppVersion;
    static String IsForceUpdate;
    static String PlayStoreURL;
    static String UpdateAppImage;
   static Constant constant;
   /**
    * server_response keeps the last raw configuration reply, or null if that call got nothing;
    * package_name is the value sent with that request.
    */
   static String server_response,package_name;
    static String chk;
    /**
     * Shared result lists: each fetch clears its list before refilling it, so a caller holding an
     * earlier result sees its contents replaced.
     */
    static ArrayList<SearchHotelModel> listitems = new ArrayList<>();
    static ArrayList<SearchCountryModel> listcountry = new ArrayList<>();
    /**
     * Read from the top level of the configuration reply; they keep 0 and "" if no reply was
     * parsed.
     */
    static int IsValid = 0;
    static   String ErrorMessage = "";
    /**
     * Appends "GetCitiList" directly to the stored web service URL, so that URL must already end
     * with a path separator. It returns the shared list, which is empty when the call gets no
     * response.
     */
    public static ArrayList<SearchHotelModel> city(Context con) {
        // Throws ClassCastException if con is not the GlobalClass application object, for example
        // an Activity context.
        GlobalClass globalVariable = (GlobalClass) con;
        //Creating an object of ServiceHandler class to make HTTP call
        ServiceHandler sh = new ServiceHandler();
        listitems.clear();
        String response = sh.makeServiceCall(globalVariable.GetWebServiceUrl() + "GetCitiList", ServiceHandler.POST);
        Log.d("Responsecity: ", "> " + response);


        if (response != null) {
            try {
                JSONObject respObj = new JSONObject(response);

                JSONArray jsonArray = respObj.getJSONArray("Data");

                // If an element fails to parse, the entries added before it stay in the returned
                // list and the cache write below is skipped.
                for (int i = 0; i < jsonArray.length() ; i++) {

                    JSONObject cityObj = jsonArray.getJSONObject(i);
                    SearchHotelModel objCity = GetCityFromJObject(cityObj);
                    listitems.add(objCity);
                }
                // Cached under "CityList" only after the whole array has parsed, so a failed parse
                // leaves the previous cache untouched.
                InternalStorage.writeObject(con, "CityList", listitems);
            } catch (final JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("ServiceHandler", "Couldn't get any data from the url");
        }

        return listitems;
    }

    /**
     * getInt and getString throw JSONException if a key is missing, which aborts the caller's
     * whole loop. Constructor order is id, city, country, state.
     */
    public static SearchHotelModel GetCityFromJObject(JSONObject city_objct) throws JSONException {
        SearchHotelModel objCity = new SearchHotelModel(
                city_objct.getInt("CityId"),
                city_objct.getString("CityName"),
                city_objct.getString("CountryName"),
                city_objct.getString("StateName")
        );
        return objCity;
    }

    /**
     * Creates the configured folder under the external storage root if it is absent and returns
     * the full path whether or not the file exists. Example: folder "Docs" and name "a.jpg" give
     * "<root>/Docs/a.jpg".
     */
    public static String GetFilePath(Context con,String FileName)
    {
        GlobalClass globalVariable = (GlobalClass) con;
        File file = new File(Environment.getExternalStorageDirectory().getPath(), globalVariable.GetLocalSaveFolderName());
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath() + "/" + FileName;
    }
    /**
     * Same path rule as GetFilePath, but returns the File only when it already exists and null
     * otherwise, so callers must check for null.
     */
    public static File GetFile(Context con,String FileName)
    {
        GlobalClass globalVariable = (GlobalClass) con;
        File file = new File(Environment.getExternalStorageDirectory().getPath(), globalVariable.GetLocalSaveFolderName());
        if (!file.exists()) {
            file.mkdirs();
        }

        String filename = file.getAbsolutePath() + "/" + FileName;
        File tempfile = new File(filename);
        if (!tempfile.exists()) {
            tempfile = null;
        }
        return tempfile;
    }

    /**
     * Works like city, but with the "GetCountryList" endpoint, the shared listcountry and the
     * cache key "CountryList".
     */
    public static ArrayList<SearchCountryModel> country(Context con) {
        GlobalClass globalVariable = (GlobalClass) con;
        //Creating an object of ServiceHandler class to make HTTP call
        ServiceHandler sh = new ServiceHandler();
        listcountry.clear();
        String response = sh.makeServiceCall(globalVariable.GetWebServiceUrl() + "GetCountryList", ServiceHandler.POST);
        Log.d("Responsecountry: ", "> " + response);


        if (response != null) {
            try {
                JSONObject respObj = new JSONObject(response);

                JSONArray jsonArray = respObj.getJSONArray("Data");

                for (int i = 0; i < jsonArray.length() ; i++) {

                    JSONObject countryObj = jsonArray.getJSONObject(i);
                    SearchCountryModel objCountry = GetCountryFromJObject(countryObj);
                    listcountry.add(objCountry);
                }
                InternalStorage.writeObject(con, "CountryList", listcountry);
            } catch (final JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("ServiceHandler", "Couldn't get any data from the url");
        }

        return listcountry;
    }

    public static SearchCountryModel GetCountryFromJObject(JSONObject country_objct) throws JSONException {
        SearchCountryModel objCountry = new SearchCountryModel(
                country_objct.getInt("CountryId"),
                country_objct.getString("CountryName")
        );
        return objCountry;
    }


    /**
     * Sends the package name as a query parameter and returns the raw reply, whether or not it
     * parsed; it returns null when the call fails. The parsed values go both into the static
     * fields and into GlobalClass.
     */
    public static String CheckLocalConfiguration(Context con) {
        GlobalClass globalVariable = (GlobalClass) con;
        package_name = globalVariable.GetPackageName();
        //Creating an object of ServiceHandler class to make HTTP call
        ServiceHandler sh = new ServiceHandler();
        server_response = sh.makeServiceCall("http://appconfig.example/API/GetConfiguration?PackageName=" + package_name, ServiceHandler.POST);

        Log.d("ResponseServer", "" + server_response);
        if (server_response != null) {
            try {

                JSONObject jsonObj = new JSONObject(server_response);

                   // Read before Data, so IsValid and ErrorMessage are set even when the Data
                   // object is missing.
                   IsValid = jsonObj.getInt("IsValid");
                   ErrorMessage = jsonObj.getString("ErrorMessage");

                JSONObject jsonData = jsonObj.getJSONObject("Data");
                // A JSONException on any key stops the assignments here, so the fields before it
                // hold new values and the later ones keep their old values.
                WebserviceURL = jsonData.getString("WebserviceURL");
                ImageUploadURL = jsonData.getString("ImageUploadURL");
                ImageUploadFileName = jsonData.getString("ImageUploadFileName");
                LocalSaveFolderName = jsonData.getString("LocalSaveFolderName");
                ImageUploadParamName = jsonData.getString("ImageUploadParamName");
                AppVersion = jsonData.getString("AppVersion");
                IsForceUpdate = jsonData.getString("IsForceUpdate");
                PlayStoreURL = jsonData.getString("PlayStoreURL");
                UpdateAppImage = jsonData.getString("UpdateAppImage");
                // The setters run only after all nine reads succeed, so GlobalClass receives
                // either the full set from this reply or nothing.
                globalVariable.SetWebServiceUrl(WebserviceURL);
                globalVariable.SetImageUploadURL(ImageUploadURL);
                globalVariable.SetImageUploadFileName(ImageUploadFileName);
                globalVariable.SetLocalSaveFolderName(LocalSaveFolderName);
                globalVariable.SetImageUploadParamName(ImageUploadParamName);
                globalVariable.SetAppVersion(AppVersion);
                globalVariable.SetIsForceUpdate(IsForceUpdate);
                globalVariable.SetPlayStoreURL(PlayStoreURL);
                globalVariable.SetUpdateAppImage(UpdateAppImage);
                } catch(final JSONException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("ServiceHandler", "Couldn't get any data from the url");
        }

        return server_response;
    }

    /**
     * Unlike the fetch methods, this lets JSONException propagate: one missing key in any flight
     * or passenger fails the whole conversion and no partial list is returned.
     */
    public static ArrayList<FlightsDetailsModel> ConvertTripDetailsJsonToArray(String jsonResponse) throws JSONException {
        JSONArray arrData = new JSONObject(jsonResponse).getJSONArray("Data");
        ArrayList<FlightsDetailsModel> list = new ArrayList<>();
        for (int i =0; i < arrData.length(); i++) {
            JSONObject flightdata = arrData.getJSONObject(i);
            FlightsDetailsModel data = new FlightsDetailsModel();
            data.setFlightBookingDetailId(flightdata.getInt("FlightBookingDetailId"));
            data.setFlightBookingId(flightdata.getInt("FlightBookingId"));
            data.setSrNo(flightdata.getInt("SrNo"));
            data.setFromCity(flightdata.getInt("FromCity"));
            data.setToCity(flightdata.getInt("ToCity"));
            data.setFlightCompanyId(flightdata.getInt("FlightCompanyId"));
            data.setFlightClass(flightdata.getInt("FlightClass"));
            data.setFlightNo(flightdata.getString("FlightNo"));
            data.setPNRNo(flightdata.getString("PNRNo"));
            data.setStrFromCity(flightdata.getString("strFromCity"));
            data.setStrToCity(flightdata.getString("strToCity"));
            data.setStrFlightCompany(flightdata.getString("strFlightCompany"));
            data.setStrFlightClass(flightdata.getString("strFlightClass"));
            data.setStrFromCityCode(flightdata.getString("strFromCityCode"));
            data.setStrToCityCode(flightdata.getString("strToCityCode"));
            data.setStrMFromDate(flightdata.getString("strMFromDate"));
            data.setStrMToDate(flightdata.getString("strMToDate"));
            data.setStrCityImage(flightdata.getString("strCityImage"));
            data.setTripDate(flightdata.getString("TripDate"));
            data.setDepartureTime(flightdata.getString("DepartureTime"));
            data.setArrivalTime(flightdata.getString("ArrivalTime"));
            data.setMobileDepartDate(flightdata.getString("MobileDepartDate"));
            data.setMobileArrivalDate(flightdata.getString("MobileArrivalDate"));
            // Each flight must carry this array; an empty array gives an empty passenger list.
            JSONArray arry = flightdata.getJSONArray("LstPassangerList");
            ArrayList<PassengerListlModel> arrPassenger = new ArrayList<>();
            for (int m = 0; m < arry.length(); m++) {
                JSONObject passenger_objct = arry.getJSONObject(m);
                PassengerListlModel objPassenger = GetPassengerFromJObject(passenger_objct);
                arrPassenger.add(objPassenger);
            }

            data.setLstPassangerList(arrPassenger);
            list.add(data);

        }
        return list;
    }

    /**
     * Constructor order: passenger detail id, booking detail id, passenger id, ticket, seat, name,
     * mobile.
     */
    public static PassengerListlModel GetPassengerFromJObject(JSONObject passenger_objct) throws JSONException {
        PassengerListlModel objInfo = new PassengerListlModel(
                passenger_objct.getInt("FlightPassangerDetailId"),
                passenger_objct.getInt("FlightBookingDetailId"),
                passenger_objct.getInt("PassangerId"),
                passenger_objct.getString("TicketNo"),
                passenger_objct.getString("SeatNo"),
                passenger_objct.getString("PassangerName"),
                passenger_objct.getString("PassangerMobile")
        );

        return objInfo;
    }
}
