/*
 * A plain bean for one project row, holding the same columns DaProject's query filters and joins
 * on.
 */
package nd.erp.android.entity;

/**
 * 项目（表 Project 的一行）：编码、名称、上级编码、拼音、级别、是否完成、是否删除
 */
public class EnProject {
    private String sXmCode;
    private String sXmName;
    /**
     * Parent project code; DaProject joins a project to its parent by matching this against the
     * parent's sXmCode.
     */
    private String sXmFCode;
    private String sXmPY;
    /**
     * DaProject treats grade 1 as the parent level of the projects it lists.
     */
    private int lXmGrade;
    /**
     * Kept as an int as in the table; DaProject's query keeps only rows where this and bdel are 0.
     */
    private int bIsFinish;
    private int bdel;

    public String getsXmCode() {
        return sXmCode;
    }

    public void setsXmCode(String sXmCode) {
        this.sXmCode = sXmCode;
    }

    public String getsXmName() {
        return sXmName;
    }

    public void setsXmName(String sXmName) {
        this.sXmName = sXmName;
    }

    public String getsXmFCode() {
        return sXmFCode;
    }

    public void setsXmFCode(String sXmFCode) {
        this.sXmFCode = sXmFCode;
    }

    public String getsXmPY() {
        return sXmPY;
    }

    public void setsXmPY(String sXmPY) {
        this.sXmPY = sXmPY;
    }

    public int getlXmGrade() {
        return lXmGrade;
    }

    public void setlXmGrade(int lXmGrade) {
        this.lXmGrade = lXmGrade;
    }

    public int getbIsFinish() {
        return bIsFinish;
    }

    public void setbIsFinish(int bIsFinish) {
        this.bIsFinish = bIsFinish;
    }

    public int getBdel() {
        return bdel;
    }

    public void setBdel(int bdel) {
        this.bdel = bdel;
    }
}
