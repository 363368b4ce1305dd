/*
 * Holds one frequent-project row: the user, the project code and a count, with accessors named
 * after the columns.
 */
package nd.erp.android.entity;

/**
 * 常用项目（表 OftenProject 的一行）
 */
public class EnOftenProject {
    private String sUserID;
    private String sXmCode;
    /**
     * Stays 0 until set.
     */
    private int lNum;

    public String getsUserID() {
        return sUserID;
    }

    public void setsUserID(String sUserID) {
        this.sUserID = sUserID;
    }

    public String getsXmCode() {
        return sXmCode;
    }

    public void setsXmCode(String sXmCode) {
        this.sXmCode = sXmCode;
    }

    public int getlNum() {
        return lNum;
    }

    public void setlNum(int lNum) {
        this.lNum = lNum;
    }
}
