/*
 * Describes one document entry: an id, image and download locations, several file name strings, a
 * document type, a time string and an IsAdd flag. It implements Serializable, and each field is an
 * int or a String, so the whole object can be written by Java serialization.
 */
package Model;

import java.io.Serializable;

public class DocumentsModel implements Serializable {
	private int passportid;
	private String imgurl,filename,namefile,strTime,dwnldurl,NameOfFile;
	private int IsAdd;
	private String DocType;




	/**
	 * The arguments do not follow field order: docType is fifth, followed by strTime, nameOfFile,
	 * the int isAdd and finally dwnldurl. Adjacent String parameters can be swapped without a
	 * compile error.
	 */
	public DocumentsModel(int passportid, String imgurl, String filename, String namefile, String docType, String strTime, String nameOfFile, int isAdd, String dwnldurl) {
		this.passportid = passportid;
		this.imgurl = imgurl;
		this.filename = filename;
		this.namefile = namefile;
		DocType = docType;
		this.strTime = strTime;
		NameOfFile = nameOfFile;
		IsAdd = isAdd;
		this.dwnldurl = dwnldurl;
	}

	public int getPassportid() {
		return passportid;
	}

	public void setPassportid(int passportid) {
		this.passportid = passportid;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getNamefile() {
		return namefile;
	}

	public void setNamefile(String namefile) {
		this.namefile = namefile;
	}

	public String getDocType() {
		return DocType;
	}

	public void setDocType(String docType) {
		DocType = docType;
	}

	public String getStrTime() {
		return strTime;
	}

	public void setStrTime(String strTime) {
		this.strTime = strTime;
	}

	public int getIsAdd() {
		return IsAdd;
	}

	public void setIsAdd(int isAdd) {
		IsAdd = isAdd;
	}

	public String getDwnldurl() {
		return dwnldurl;
	}

	public void setDwnldurl(String dwnldurl) {
		this.dwnldurl = dwnldurl;
	}

	public String getNameOfFile() {
		return NameOfFile;
	}

	public void setNameOfFile(String nameOfFile) {
		NameOfFile = nameOfFile;
	}
}
