/*
 * Declares an empty interface with no methods.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.Menu_BuyUnlimited;

public interface Activity_Buy_unlimited_On_Return {
}
