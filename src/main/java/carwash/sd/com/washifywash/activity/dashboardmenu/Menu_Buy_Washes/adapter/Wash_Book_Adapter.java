/*
 * Renders each wash-book offer as a row with a name, price and type, a More Info toggle and a Buy
 * button, and carries out the purchase. Tapping Buy first checks SaveData for a logged-in,
 * verified customer and stored card numbers. It then copies the chosen item into adapter fields
 * and shows a confirm dialog. Confirming opens a progress dialog through loading and calls
 * buy_wash, which sends those fields and shows either a success dialog leading to MainMenu or a
 * warning. Missing login details lead to an info alert, and missing card details to an offer to
 * open payment settings.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Buy_Washes.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Buy_Washes.model.Get_Wash_Book_Model_Data;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.activity.sidebarmenu.menu_payment.Activity_Payment_Setting;
import carwash.sd.com.washifywash.model.Buy_Wash_Model;
import carwash.sd.com.washifywash.model.Model_Response_Buy_Wash;
import carwash.sd.com.washifywash.model.model_data.Buy_Wash_Model_Data;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Costum_Dialog;
import carwash.sd.com.washifywash.utils.ItemClickListener;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import com.afollestad.materialdialogs.MaterialDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeSuccessDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Wash_Book_Adapter extends RecyclerView.Adapter<Wash_Book_Adapter.ViewHolder> {
    /**
     * Details of the item whose Buy button was last tapped. The Buy handler sets them and buy_wash
     * reads them later, so all rows share them and the last tap wins.
     */
    String price, serviceid, servicename, sortingorder, tax, washbooktype, washbooktypeid,
            washnumber, withouttaxprice, ApiKey;
    /**
     * Toggle state for More Info. It belongs to the adapter, not to a row, so a tap on one row
     * decides which branch the next tap on any row takes. It starts false, so the first tap runs
     * the collapse branch.
     */
    boolean visibility = false;
    Costum_Dialog costum_dialog;
    Gson gson;
    int id_category;
    SaveData saveData;
    Typeface custom_font;
    private List<Get_Wash_Book_Model_Data> feedItemList;
    private Context mContext;
    private Activity activ;
    /**
     * Progress dialog opened by loading and dismissed by both buy_wash callbacks, so loading must
     * run before buy_wash.
     */
    private Dialog dialog;

    /**
     * The list is kept as given and may be null, in which case getItemCount reports zero. The
     * context is used to start activities and read SaveData, and the Activity hosts dialogs.
     */
    public Wash_Book_Adapter(Context context, Activity activit, List<Get_Wash_Book_Model_Data> feedItemList) {
        this.feedItemList = feedItemList;
        this.mContext = context;
        this.activ = activit;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.structure_wash_book_buy, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // SaveData, the dialog helper and Gson are rebuilt on each bind, and the Buy handler and
        // buy_wash use whichever were set last.
        saveData = new SaveData(mContext);
        costum_dialog = new Costum_Dialog(activ);
        gson = new GsonBuilder().create();
        final Get_Wash_Book_Model_Data feedItem = feedItemList.get(position);
        // An empty listener is installed so that ViewHolder.onClick has one to call, which means
        // row taps and long taps do nothing.
        holder.setClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position, boolean isLongClick) {
            }
        });
        holder.wash_name.setText(feedItemList.get(position).getServiceName());
        holder.wash_price.setText("$" + feedItemList.get(position).getPrice());
        holder.otherInfo.setText(feedItemList.get(position).getWashBookType());
        holder.Buy.setText("BUY NOW");

        // Rows are recycled, so each bind starts the view collapsed whatever a reused view showed
        // before.
        holder.expandableLayout.collapse();

        // This listener replaces the one set in the ViewHolder constructor, and the Buy listener
        // below does the same.
        holder.MoreInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (visibility) {
                    holder.expandableLayout.expand();
                    holder.expandableLayout.toggle();
                    holder.MoreInfo.setText("Less Info");
                    visibility = false;
                } else {
                    holder.expandableLayout.collapse();
                    holder.expandableLayout.toggle();
                    holder.MoreInfo.setText("More Info");
                    visibility = true;
                }
            }
        });

        holder.Buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Buying needs a stored customer ID and a verified flag of "1"; otherwise
                // custom_alert asks the user to log in or sign up.
                if (!saveData.getPermanentCustomerID().equalsIgnoreCase("") && saveData.getPermanentisVerified().equalsIgnoreCase("1")) {
                    String card_no = saveData.getPermanentCardNumber();
                    // Both the permanent card number and the profile card number must be
                    // non-empty; if either is empty, the user is offered the payment settings
                    // screen instead.
                    if (!card_no.equalsIgnoreCase("") && !saveData.get_Profile_CardNumber().equalsIgnoreCase("")) {
                        if (!card_no.equalsIgnoreCase("") || !saveData.get_Profile_CardNumber().equalsIgnoreCase("")) {
                            // Copied into the shared fields as strings before the dialog opens,
                            // because buy_wash reads these fields rather than taking the item.
                            price = "" + feedItem.getPrice();
                            serviceid = "" + feedItem.getServiceID();
                            servicename = feedItem.getServiceName();
                            sortingorder = "" + feedItem.getSortingOrder();
                            tax = "" + feedItem.getTax();
                            washbooktype = feedItem.getWashBookType();
                            washbooktypeid = "" + feedItem.getWashBookTypeID();
                            washnumber = "" + feedItem.getWashNumber();
                            withouttaxprice = "" + feedItem.getWithoutTaxPrice();
                            // Built from the tapped view's root context so it attaches to the
                            // visible window. Because it is not cancelable, back presses and
                            // outside taps do nothing and only Yes or No closes it.
                            final Dialog dialog = new Dialog(v.getRootView().getContext());
                            dialog.setContentView(R.layout.dialog_confirm_purchase);
                            dialog.setCancelable(false);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.getWindow().setGravity(Gravity.CENTER);
                            Button yes = (Button) dialog.findViewById(R.id.yes);
                            Button no = (Button) dialog.findViewById(R.id.no);
                            TextView nameTx = (TextView) dialog.findViewById(R.id.name);
                            TextView priceTx = (TextView) dialog.findViewById(R.id.price);
                            TextView taxTx = (TextView) dialog.findViewById(R.id.tax);
                            TextView payTx = (TextView) dialog.findViewById(R.id.pay);
                            nameTx.setText(servicename);
                            // Shows the pre-tax price, the tax and the total as the server sent
                            // them; nothing is computed here.
                            priceTx.setText("Price: $" + withouttaxprice);
                            taxTx.setText("Tax: $" + tax);
                            payTx.setText("Pay: $" + price);

                            dialog.show();
                            no.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            yes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The confirm dialog closes before the progress dialog opens,
                                    // and loading runs before buy_wash so the dialog field is set
                                    // when a callback dismisses it.
                                    dialog.dismiss();
                                    loading(v);
                                    buy_wash();
                                }
                            });
                        }
                    } else {
                        AlertDialog.Builder alertbox = new AlertDialog.Builder(v.getRootView().getContext());
                        alertbox.setMessage("You have not defined a payment method");
                        alertbox.setTitle("Warning");
                        alertbox.setNegativeButton("Go to payment settings", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                Intent intent = new Intent(mContext, Activity_Payment_Setting.class);
                                // The activity passes its application context as mContext, and
                                // starting an activity from a non-activity context needs
                                // FLAG_ACTIVITY_NEW_TASK.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            }
                        });
                        alertbox.show();
                    }

                } else {
                    custom_alert(v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which is the state before the wash-book response arrives.
        return (null != feedItemList ? feedItemList.size() : 0);
    }

    /**
     * Looks up the row views once and forwards taps and long taps to its ItemClickListener; the
     * Buy and More Info listeners set here are replaced in onBindViewHolder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView wash_price, otherInfo, wash_name;
        Button Buy, MoreInfo;
        ExpandableRelativeLayout expandableLayout;
        private ItemClickListener clickListener;

        public ViewHolder(View view) {
            super(view);
            wash_price = (TextView) view.findViewById(R.id.wash_price);
            otherInfo = (TextView) view.findViewById(R.id.other_info);
            wash_name = (TextView) view.findViewById(R.id.wash_name);
            Buy = (Button) view.findViewById(R.id.buy_now);
            MoreInfo = (Button) view.findViewById(R.id.more_info);
            expandableLayout = (ExpandableRelativeLayout) view.findViewById(R.id.expandableLayout);
            Buy.setOnClickListener(this);
            MoreInfo.setOnClickListener(this);
            view.setTag(view);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        public void setClickListener(ItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        /**
         * setClickListener must have been called before any tap, since onClick and onLongClick
         * call the listener directly.
         */
        @Override
        public void onClick(View view) {
            clickListener.onClick(view, getPosition(), false);
        }

        @Override
        public boolean onLongClick(View view) {
            // Returning true consumes the long press, so no ordinary click follows it.
            clickListener.onClick(view, getPosition(), true);
            return true;
        }


    }

    private void loading(View view) {
        // Indeterminate spinner dialog, stored in the field so that buy_wash's callbacks can
        // dismiss it.
        dialog = new MaterialDialog.Builder(view.getRootView().getContext())
                .title("Purchasing")
                .content("Please wait...")
                .progress(true, 0).show();

    }

    private void buy_wash() {
        Buy_Wash_Model_Data wash_details = new Buy_Wash_Model_Data();
        wash_details.setCompanyID(saveData.getPermanentCompanyID());
        // The customer ID was checked as non-empty before the confirm dialog, but it must also be
        // numeric or parseInt throws NumberFormatException.
        wash_details.setCustomerID(Integer.parseInt(saveData.getPermanentCustomerID()));
        wash_details.setPrice(price);
        wash_details.setServiceID(serviceid);
        wash_details.setServiceName(servicename);
        wash_details.setSortingOrder(sortingorder);
        wash_details.setTax(tax);
        wash_details.setWashBookType(washbooktype);
        wash_details.setWashBookTypeID(washbooktypeid);
        wash_details.setWashNumber(washnumber);
        wash_details.setWithoutTaxPrice(withouttaxprice);

        Buy_Wash_Model buy_wash = new Buy_Wash_Model();
        buy_wash.setServerID(saveData.getPermanentServerID());
        buy_wash.setWashbookDetail(wash_details);
        // The request wraps the item details with the server ID and the key from Links, while the
        // company and customer IDs travel inside the details.
        buy_wash.setKey(Links.Secretkey);

        API api = APIClient.getApiNoToken();
        Call<Model_Response_Buy_Wash> call = api.buyWash(buy_wash);
        call.enqueue(new Callback<Model_Response_Buy_Wash>() {
            @Override
            public void onResponse(Call<Model_Response_Buy_Wash> call, Response<Model_Response_Buy_Wash> response) {
                dialog.dismiss();
                // A null body serializes to "null", so only a parsed body is read. Status "1"
                // shows the success dialog, and any other value shows the server's message as a
                // warning.
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    String Status = response.body().getStatus().toString();
                    if (Status.equalsIgnoreCase("1")) {
                        successDialog("Success", response.body().getMessage().toString());
                    } else if (Status.equalsIgnoreCase("0")) {
                        costum_dialog.warningDialog("", response.body().getMessage().toString());
                    } else {
                        costum_dialog.warningDialog("", response.body().getMessage().toString());
                    }
                } else {
                    costum_dialog.warningDialog("", "An error occurred");
                }
            }

            @Override
            public void onFailure(Call<Model_Response_Buy_Wash> call, Throwable t) {
                // A failed call closes the spinner and shows a generic error.
                dialog.dismiss();
                costum_dialog.errorDialog("", "An error occurred");
            }
        });
    }

    public void custom_alert(View view) {
        AlertDialog.Builder alertbox = new AlertDialog.Builder(view.getRootView().getContext());
        alertbox.setMessage("Please login or sign up to use this feature");
        alertbox.setTitle("Info");
        alertbox.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            // The OK button only closes the alert.
            public void onClick(DialogInterface arg0, int arg1) {

            }
        });

        alertbox.show();
    }

    /**
     * Shows a non-cancelable success dialog whose Okay button opens MainMenu in a new task through
     * the application context.
     */
    public void successDialog(String Title, String Data) {
        new AwesomeSuccessDialog(activ)
                .setTitle(Title)
                .setMessage(Data)
                .setColoredCircle(R.color.dialogSuccessBackgroundColor)
                .setDialogIconAndColor(R.drawable.ic_dialog_info, R.color.white)
                .setCancelable(false)
                .setPositiveButtonText("Okay")
                .setPositiveButtonbackgroundColor(R.color.dialogSuccessBackgroundColor)
                .setPositiveButtonTextColor(R.color.white)
                .setPositiveButtonClick(new Closure() {
                    @Override
                    public void exec() {
                        Intent intent = new Intent(mContext, MainMenu.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                })
                .show();
    }

}
