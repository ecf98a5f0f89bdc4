/*
 * One recharge transaction row; AMT is read as a number, every other field as text.
 */
package brabevik.recharge.model;

public class TransactionsRecharge {
    public String DT;
    public String MOB;
    public double AMT;
    public String STAT;
    public String OPERATOR_ID;
    public String RC_ID;
    public String PROVIDER;
    public String OLD_BAL;
    public String NEW_BAL;
}
