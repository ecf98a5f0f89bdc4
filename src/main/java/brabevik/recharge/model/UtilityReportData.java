/*
 * One utility bill report row; all seven fields, BILL_AMOUNT included, hold text.
 */
package brabevik.recharge.model;

public class UtilityReportData {
    public String Service_R_R_No;
    public String Customer_Name;
    public String Customer_Mob;
    public String BILL_AMOUNT;
    public String Category;
    public String E_TIME;
    public String STATUS;
}
