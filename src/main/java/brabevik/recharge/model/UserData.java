/*
 * One row of UserList's answer, shown with name, balance and shop.
 */
package brabevik.recharge.model;

public class UserData {
    public String USERNAME;
    public String BALANCE;
    public String SHOPNAME;
}
