/*
 * Constants for the file upload endpoint and the local image directory name.
 */
package com.cylato;

public class Config {

    // file upload url
    public static final String FILE_UPLOAD_URL = "http://files.example/upload.php";

    public static final String IMAGE_DIRECTORY_NAME = "Android File Upload";



}
