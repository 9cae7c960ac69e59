/*
 * Shows offer entries as list rows and, on a tap, fetches that offer's details from the server and
 * shows them in a dialog. onBindViewHolder fills each row with the heading and expiry date, greys
 * out seen offers, and wires the row, card and details icon to get_offers. get_offers shows a
 * progress dialog, posts the saved server, customer and company IDs with the offer ID, and builds
 * a detail dialog from the reply, with a CODE_128 barcode drawn by encodeAsBitmap. The SaveData,
 * Costum_Dialog and Gson fields are created during binding and read by get_offers, so a bind has
 * to happen before any offer request.
 */
package carwash.sd.com.washifywash.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.model.Model_Offers_Data;
import carwash.sd.com.washifywash.model.Model_offer_ID;
import carwash.sd.com.washifywash.model.Model_response_offer_ID;
import carwash.sd.com.washifywash.model.model_data.Model_offer_ID_Data;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Costum_Dialog;
import carwash.sd.com.washifywash.utils.Db_Update;
import carwash.sd.com.washifywash.utils.ItemClickListener;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Wash_Offers_Adapter
        extends RecyclerView.Adapter<Wash_Offers_Adapter.ViewHolder> {
    String ApiKey;
    SaveData saveData;
    Costum_Dialog costum_dialog;
    /**
     * Response values are turned into JSON text with this and then compared as strings, so a null
     * value reads as the text null and a string keeps its surrounding quotes.
     */
    Gson gson;
    private List<Model_Offers_Data> feedItemList;
    private Context mContext;
    Typeface custom_font;
    int id_category;
    /**
     * Progress dialog created by loading and dismissed in both get_offers callbacks.
     */
    private Dialog dialog;
    /**
     * Opaque ARGB colours written as pixel values by encodeAsBitmap: set matrix cells become black
     * and clear cells white.
     */
    private static final int WHITE = 0xFFFFFFFF;
    private static final int BLACK = 0xFF000000;


    public Wash_Offers_Adapter(Context context, List<Model_Offers_Data> feedItemList) {
        this.feedItemList = feedItemList;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.structure_offer_list, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder customViewHolder, final int i) {
        // These helpers are recreated on every bind, and get_offers reads them.
        saveData = new SaveData(mContext);
        costum_dialog = new Costum_Dialog(mContext);
        gson = new GsonBuilder().create();
        final Model_Offers_Data feedItem = feedItemList.get(i);
        // For a row tap, the position comes from the holder when the tap happens. Long presses are
        // passed in but ignored.
        customViewHolder.setClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, final int position, boolean isLongClick) {
                if (!isLongClick) {
                    get_offers(feedItemList.get(position).getOfferID(), view);
                }
            }
        });
        String see = feedItemList.get(i).getSeen();
        // The seen flag may arrive wrapped in quotes, for example "True" with quotes becomes True.
        // A value other than True or False leaves the colour unchanged from whatever the recycled
        // row last had.
        see = trimDoubleQuotes(see);

        if (see.equalsIgnoreCase("True")) {
            customViewHolder.PromotionalName.setTextColor(Color.GRAY);
        } else if (see.equalsIgnoreCase("False")) {
            customViewHolder.PromotionalName.setTextColor(Color.BLACK);
        }
        customViewHolder.PromotionalName.setText(feedItemList.get(i).getHeading());
        // On API 24 and above the label is bolded through HTML. Older versions get plain text with
        // no space after the colon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            customViewHolder.PromotionalDate.setText(Html.fromHtml("<b>Valid until:</b> " + feedItemList.get(i).getExpiryDate(), Html.FROM_HTML_MODE_COMPACT)); // for 24 api and more
        } else {
            customViewHolder.PromotionalDate.setText("Valid until:" + feedItemList.get(i).getExpiryDate());// or for older api
        }
        // The details icon and card listeners capture the index i from the time of binding, not
        // the holder's position at click time.
        customViewHolder.Details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                get_offers(feedItemList.get(i).getOfferID(), view);
            }
        });

        customViewHolder.CardOfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                get_offers(feedItemList.get(i).getOfferID(), v);
            }
        });
    }

    /**
     * Removes one pair of quotes only when the text is at least two characters long and starts and
     * ends with a quote. For example "abc" in quotes gives abc, while a lone quote or "a with no
     * closing quote is returned unchanged. A null argument throws NullPointerException at
     * text.length().
     */
    public static String trimDoubleQuotes(String text) {
        int textLength = text.length();
        if (textLength >= 2 && text.charAt(0) == '"' && text.charAt(textLength - 1) == '"') {
            return text.substring(1, textLength - 1);
        }
        return text;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (null != feedItemList ? feedItemList.size() : 0);
    }

    /**
     * Routes taps and long presses on the whole row to the ItemClickListener, with a flag telling
     * them apart.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        TextView PromotionalName;
        TextView PromotionalDate;
        CardView CardOfer;
        ImageView Details;
        private ItemClickListener clickListener;

        public ViewHolder(View itemView) {
            super(itemView);

            PromotionalName = (TextView) itemView.findViewById(R.id.txt_promotional_name);
            PromotionalDate = (TextView) itemView.findViewById(R.id.txt_promotional_date);
            CardOfer = (CardView) itemView.findViewById(R.id.card_offer);
            Details = (ImageView) itemView.findViewById(R.id.imageView13);

            itemView.setTag(itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        public void setClickListener(ItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        @Override
        public void onClick(View view) {
            // clickListener is null until setClickListener runs, and onBindViewHolder sets it on
            // every bind.
            clickListener.onClick(view, getPosition(), false);
        }

        @Override
        public boolean onLongClick(View view) {
            clickListener.onClick(view, getPosition(), true);
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }
    }

    /**
     * Returns null for null contents, or when the writer rejects the format or size with
     * IllegalArgumentException. Otherwise it returns a bitmap the size of the encoded matrix, with
     * one pixel per matrix cell.
     */
    Bitmap encodeAsBitmap(String contents, BarcodeFormat format, int img_width, int img_height) throws WriterException {
        String contentsToEncode = contents;
        if (contentsToEncode == null) {
            return null;
        }
        Map<EncodeHintType, Object> hints = null;
        // Hints are passed only when a character set is needed. With null hints the writer uses
        // its default encoding.
        String encoding = guessAppropriateEncoding(contentsToEncode);
        if (encoding != null) {
            hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, encoding);
        }
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix result;
        try {
            result = writer.encode(contentsToEncode, format, img_width, img_height, hints);
        } catch (IllegalArgumentException iae) {
            // Unsupported format
            return null;
        }
        int width = result.getWidth();
        int height = result.getHeight();
        // The pixels are stored row by row at index y * width + x. For a 600-wide matrix, cell (5,
        // 2) lands at index 1205.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Returns UTF-8 as soon as one character is above 0xFF, otherwise null. For example, é (0xE9)
     * keeps the result null, while € (0x20AC) gives UTF-8.
     */
    private static String guessAppropriateEncoding(CharSequence contents) {
        // Any character outside Latin-1 needs UTF-8
        for (int i = 0; i < contents.length(); i++) {
            if (contents.charAt(i) > 0xFF) {
                return "UTF-8";
            }
        }
        return null;
    }


    private void loading(final View view) {
        // An indeterminate spinner built on the root view's context.
        dialog = new MaterialDialog.Builder(view.getRootView().getContext())
                .title("Please wait...")
                .progress(true, 0).show();
    }

    /**
     * Builds the request from saved IDs, the key and the offer ID, then sends it asynchronously.
     * The results appear only through the dialogs in the callback.
     */
    public void get_offers(final String id, final View view) {
        loading(view);
        final API apiService = APIClient.getApiNoToken();
        Model_response_offer_ID Send_OffersData = new Model_response_offer_ID();
        Send_OffersData.setServerID(saveData.getPermanentServerID());
        Send_OffersData.setCustomerID(saveData.getPermanentCustomerID());
        Send_OffersData.setCompanyID(saveData.getPermanentCompanyID());
        Send_OffersData.setKey(Links.Secretkey);
        Send_OffersData.setOfferID(id);

        System.out.println("Send_OffersData: offerID=" + id);

        Call<Model_offer_ID> call = apiService.getOfferDetails(Send_OffersData);
        call.enqueue(new Callback<Model_offer_ID>() {
            @Override
            public void onResponse(Call<Model_offer_ID> call, Response<Model_offer_ID> response) {
                //Checking the response in Logcat.
                System.out.println("responseDetails : " + gson.toJson(response.body()));
                dialog.dismiss();
                // A null body serializes to the text null and leads to the error dialog. A status
                // that serializes to 0 after quote trimming shows the server's message as a
                // warning. Any other status, including a missing one, opens the detail dialog.
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    if (!trimDoubleQuotes(gson.toJson(response.body().getStatus())).equalsIgnoreCase("0")) {

                        // Posts the update event before the dialog is built, so subscribers hear
                        // about it as soon as a non-zero status arrives.
                        EventBus.getDefault().post(new Db_Update("update"));
                        // This local dialog hides the progress-dialog field inside this block.
                        final Dialog dialog = new Dialog(view.getRootView().getContext());
                        dialog.setContentView(R.layout.dialogoffer);
                        // Back and outside taps cannot close it, so only the Close button
                        // dismisses it.
                        dialog.setCancelable(false);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        // set the custom dialog components - text, image and button
                        dialog.getWindow().setGravity(Gravity.CENTER);
                        final Button close = (Button) dialog.findViewById(R.id.btnClose);
                        final TextView header = (TextView) dialog.findViewById(R.id.firstday);
                        final TextView description = (TextView) dialog.findViewById(R.id.getthisoffer);
                        final TextView manualcode = (TextView) dialog.findViewById(R.id.barcodenumber);
                        final TextView Titlemanualcode = (TextView) dialog.findViewById(R.id.manualentry);
                        final ImageView codeimage = (ImageView) dialog.findViewById(R.id.barcode);
                        final ImageView imagePhone = (ImageView) dialog.findViewById(R.id.imagephone);
                        dialog.show();
                        // Only the first data entry is shown, so this needs the reply to hold at
                        // least one item.
                        header.setText(trimDoubleQuotes(gson.toJson(response.body().getData().get(0).getHeading())));
                        description.setText(trimDoubleQuotes(gson.toJson(response.body().getData().get(0).getDescription())));
                        // This holds the JSON text of the code, so an empty code arrives as two
                        // quote characters and a missing one as the word null.
                        final String barcode = gson.toJson(response.body().getData().get(0).getPromotinalCodeNo());
                        // A non-empty code fills the manual-entry text, shows its label, and draws
                        // a 600 by 300 CODE_128 barcode.
                        if (!barcode.equalsIgnoreCase("\"\"") && !barcode.equalsIgnoreCase("null")) {
                            manualcode.setText(trimDoubleQuotes(barcode));
                            Titlemanualcode.setVisibility(View.VISIBLE);
                            Bitmap bitmap = null;
                            try {
                                // When encodeAsBitmap returns null, setImageBitmap(null) leaves
                                // the barcode view empty.
                                bitmap = encodeAsBitmap(trimDoubleQuotes(barcode), BarcodeFormat.CODE_128, 600, 300);
                                codeimage.setImageBitmap(bitmap);

                            } catch (WriterException e) {
                                // A WriterException is only printed, and the image view keeps its
                                // layout default.
                                e.printStackTrace();
                            }
                        } else if (barcode.equalsIgnoreCase("") || barcode.equalsIgnoreCase("null") || barcode.equalsIgnoreCase("\"\"")) {
                            // With an empty or missing code, the manual-entry text is cleared and
                            // its label and barcode image are hidden.
                            manualcode.setText("");
                            Titlemanualcode.setVisibility(View.GONE);
                            codeimage.setVisibility(View.GONE);
                        }
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    } else {
                        costum_dialog.warningDialog("", gson.toJson(response.body().getMessage().toString()));
                    }
                } else {
                    costum_dialog.errorDialog("", "An error occurred");
                }
            }

            @Override
            public void onFailure(Call<Model_offer_ID> call, Throwable t) {
                // Network or conversion failures only dismiss the spinner, and no message is
                // shown.
                dialog.dismiss();
            }
        });
    }
}
