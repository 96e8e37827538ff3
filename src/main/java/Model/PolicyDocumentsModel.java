package Model;

/**
 * One document of an insurance policy, as GetPolicyDocuments answers it.
 */
public class PolicyDocumentsModel {
    private String OriginalFileName, DownloadURL;

    public String getOriginalFileName() {
        return OriginalFileName;
    }

    public String getDownloadURL() {
        return DownloadURL;
    }
}
