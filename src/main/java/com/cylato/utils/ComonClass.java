package com.cylato.utils;

import Model.VisaDetailModel;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComonClass {

    /**
     * Maps each object of the response's "Data" array onto VisaDetailModel by field name, its
     * "Details" array onto VisaDetailTypeModel rows.
     */
    public static ArrayList<VisaDetailModel> ConvertVisaDetailsJsonToArray(String jsonResponse) throws JSONException {
        JSONArray arrData = new JSONObject(jsonResponse).getJSONArray("Data");
        ArrayList<VisaDetailModel> list = new ArrayList<>();
        Gson gson = new Gson();
        for (int i = 0; i < arrData.length(); i++) {
            list.add(gson.fromJson(arrData.getJSONObject(i).toString(), VisaDetailModel.class));
        }
        return list;
    }
}
