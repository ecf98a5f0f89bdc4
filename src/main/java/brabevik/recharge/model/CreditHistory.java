/*
 * One credit history row; all seven fields hold text.
 */
package brabevik.recharge.model;

public class CreditHistory {
    public String SNo;
    public String FromUser;
    public String ToUser;
    public String Amount;
    public String Date;
    public String OldBalance;
    public String Balance;
}
