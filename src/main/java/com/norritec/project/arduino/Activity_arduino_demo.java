/*
 * Builds a sectioned list of Arduino project demos, shows it in a ListView, and gates paid items
 * behind Google Play Billing. onCreate fills the shared demos list through addAllSections and
 * binds it to a DemoListAdapter. onResume then connects a BillingClient, whose setup runs
 * queryProductPrice, then queryPurchases, which marks bought items and posts a delayed message to
 * WeakHandler to refresh the list. Tapping an item opens the full demo if it is bought, or a
 * dialog offering a preview or a purchase. A purchase records selectedIndex first, so that
 * onPurchasesUpdated and handlePurchase can acknowledge the right item and mark it bought.
 */
package com.norritec.project.arduino;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;
import com.norritec.arduinoworkshop.Myapp;
import com.norritec.arduinoworkshop.R;
import com.norritec.common.Activity_simple_webview;
import com.norritec.project.Activity_webview_demo;
import com.norritec.project.DemoData;
import com.norritec.project.IAPData;
import com.norritec.project.SectionData;

import adapters.DemoListAdapter;
import alerts.EmailDialog;
import dialogs.OnDialogListener;
import dialogs.PurchaseDialog;
import utils.ActivityHelper;
import helpers.AssetLocalizer;
import helpers.AssetNameDecoder;
import helpers.AssetPathDecoder;
import helpers.CheckResult;
import helpers.CommonUtil;
import helpers.LicenseChecker;
import helpers.MessageBox;
import helpers.TextDecoder;
import helpers.UrlHelper;
import purchase.PendingPurchases;
import purchase.PurchaseRecorder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Activity_arduino_demo extends AppCompatActivity implements PurchasesUpdatedListener {
    /**
     * Alias of the activity itself, used wherever a Context is needed: dialogs, asset checks,
     * intents and billing helpers.
     */
    Context context = this;
    /**
     * Set in onCreate from getApplication() and handed to PurchaseRecorder.update after each
     * purchase query; it is null before onCreate runs.
     */
    Myapp myApp;
    /**
     * Prefix of every asset path built in addDemoItem and addDemoItemWithIap; it is followed by a
     * flavors entry and a slash, e.g. "projects/arduino/" + "pro" + "/" +
     * "p10/html/arduino_p10.html".
     */
    final String basePath = "projects/arduino/";
    /**
     * Indexes into flavors. Every item added in this class passes proIndex, so all paths use the
     * "pro" folder and the project_type != freeIndex test given to setData is always true here.
     */
    final int freeIndex = 0, proIndex = 1, inappIndex = 2;
    /**
     * Folder names chosen by project_type; the order must match freeIndex, proIndex and inappIndex
     * above.
     */
    final String[] flavors = new String[]{"free", "pro", "inapp"};
    ListView listView;
    DemoListAdapter adapter;
    /**
     * Raw purchase list from the most recent queryPurchasesAsync callback, passed on to
     * PurchaseRecorder.update; it stays null until that callback runs.
     */
    List purchases;
    /**
     * Product details cached by queryProductPrice; null until the first OK response with a
     * non-empty list, and launchPurchaseFlow uses the null case to start a new billing connection
     * instead of a purchase.
     */
    List skuDetails;

    /**
     * Replaced in onCreate by a Random seeded with the current time; onDemoSelected draws from it
     * to decide when to run the license check.
     */
    Random random = new Random();
    /**
     * Each itemId is stored as the item's listview id and also indexes skuList, so itemId34
     * selects "sku_arduino_meter_ask". The ids do not give list order: the basic section adds
     * items 74 to 76 first, at positions 0 to 2.
     */
    final int itemId0 = 0, itemId1 = 1, itemId2 = 2, itemId3 = 3, itemId4 = 4, itemId5 = 5, itemId6 = 6, itemId7 = 7, itemId8 = 8, itemId9 = 9;
    final int itemId10 = 10, itemId11 = 11, itemId12 = 12, itemId13 = 13, itemId14 = 14, itemId15 = 15, itemId16 = 16, itemId17 = 17, itemId18 = 18, itemId19 = 19;
    final int itemId20 = 20, itemId21 = 21, itemId22 = 22, itemId23 = 23, itemId24 = 24;
    final int itemId25 = 25, itemId26 = 26, itemId27 = 27, itemId28 = 28, itemId29 = 29;
    final int itemId30 = 30, itemId31 = 31, itemId32 = 32, itemId33 = 33, itemId34 = 34;
    final int itemId35 = 35, itemId36 = 36, itemId37 = 37, itemId38 = 38, itemId39 = 39;
    final int itemId40 = 40, itemId41 = 41, itemId42 = 42, itemId43 = 43, itemId44 = 44;
    final int itemId45 = 45, itemId46 = 46, itemId47 = 47, itemId48 = 48, itemId49 = 49;
    final int itemId50 = 50, itemId51 = 51, itemId52 = 52, itemId53 = 53, itemId54 = 54;
    final int itemId55 = 55, itemId56 = 56, itemId57 = 57, itemId58 = 58, itemId59 = 59;
    final int itemId60 = 60, itemId61 = 61, itemId62 = 62, itemId63 = 63, itemId64 = 64;
    final int itemId65 = 65, itemId66 = 66, itemId67 = 67, itemId68 = 68, itemId69 = 69;
    final int itemId70 = 70, itemId71 = 71, itemId72 = 72, itemId73 = 73, itemId74 = 74;
    final int itemId75 = 75, itemId76 = 76, itemId77 = 77, itemId78 = 78;

    /**
     * Created in onCreate on the main thread; queryPurchases and the acknowledge callback post to
     * it so the list refresh happens after a delay on that thread.
     */
    WeakHandler handler;

    /**
     * Position in demos of the item whose purchase flow was last started; -1 means none, and
     * handlePurchase rejects any purchase while it is out of range.
     */
    int selectedIndex = -1;
    /**
     * Rebuilt by every connectBillingClient call, which happens on each onResume and when
     * launchPurchaseFlow finds no cached product details.
     */
    private BillingClient billingClient;
    /**
     * Every list row in display order; a position here is the same index the click handler, the
     * dialogs and selectedIndex use. Its order is fixed by the call order in addAllSections.
     */
    ArrayList<DemoData> demos = new ArrayList<>();
    /**
     * Play product ids indexed by itemId; the trailing numbers match the itemId constants, so a
     * new product needs both a new entry at the next index and a matching constant.
     */
    final String[] skuList = new String[]{
            "sku_arduino_i2c_lcm",                        //0
            "sku_arduino_lcm5110",                        //1
            "sku_arduino_lcm128064",                      //2
            "sku_arduino_oled_spi",                       //3
            "sku_arduino_oled_i2c",                        //4
            "sku_arduino_tft22",                         //5
            "sku_arduino_tft_ili9341",                    //6
            "sku_arduino_nextion",                       //7

            "sku_arduino_p10",                            //8
            "sku_arduino_p10_bt",                         //9
            "sku_arduino_p10_wifi",                       //10
            "sku_arduino_p10_315",                        //11
            "sku_arduino_pir",                            //12
            "sku_arduino_uv_sensor",                      //13
            "sku_arduino_18b20",                          //14

            "sku_arduino_dht11",                          //15
            "sku_arduino_mpu6050",                        //16
            "sku_arduino_bmp180",                         //17
            "sku_arduino_hc_sr04",                        //18
            "sku_arduino_pulse_sensor",                   //19
            "sku_arduino_environment_sensor",             //20
            "sku_arduino_am2320",                         //21

            "sku_arduino_automation_ir",                  //22
            "sku_arduino_wifi_automation",                //23
            "sku_arduino_wifi_automation_google",         //24
            "sku_arduino_wifi_automation_siri",           //25
            "sku_arduino_automation_ask",                 //26
            "sku_arduino_automation_24l01",               //27

            "sku_arduino_automation_lora",                //28
            "sku_arduino_automation_bt",                  //29
            "sku_arduino_automation_ble",                 //30
            "sku_arduino_23lv512",                        //31
            "sku_arduino_gps",                            //32
            "sku_arduino_gps_bt",                         //33
            "sku_arduino_meter_ask",                      //34

            "sku_arduino_meter_lora",                     //35
            "sku_arduino_meter_bt",                       //36
            "sku_arduino_meter_ble",                      //37
            "sku_arduino_midi_piano",                     //38
            "sku_arduino_metronome",                      //39
            "sku_arduino_5767",                           //40
            "sku_arduino_saa1099",                        //41

            "sku_arduino_environment_iot",                //42
            "sku_arduino_18b20_ifttt",                    //43
            "sku_arduino_18b20_sms",                      //44
            "sku_arduino_matrix4_timer",                  //45

            "sku_arduino_matrix4_scroll",                 //46
            "sku_arduino_matrix4_dht11",                  //47
            "sku_arduino_matrix4_bt",                     //48
            "sku_arduino_matrix4_wifi",                   //49

            "sku_arduino_joystick",                       //50
            "sku_arduino_rotary_encoder",                 //51
            "sku_arduino_ads1115",                        //52
            "sku_arduino_acs712",                         //53

            "sku_arduino_matrix_bt",                      //54
            "sku_arduino_matrix_ble",                     //55
            "sku_arduino_laser_security",                  //56
            "sku_arduino_waveform_gen",                    //57

            "sku_arduino_hx711",                          //58
            "sku_arduino_hx711_bt",                       //59
            "sku_arduino_lora_2way",                      //60
            "sku_arduino_lora_weather_network",          //61

            "sku_arduino_rs485_home_automation",         //62
            "sku_arduino_rs485_weather_station",         //63
            "sku_arduino_canbus_weather_station",        //64
            "sku_arduino_canbus_home_automation",        //65

            "sku_arduino_canbus_two_ways",               //66
            "sku_arduino_led_strip",                      //67
            "sku_arduino_led_strip_bt",                   //68
            "sku_arduino_can_meter",                      //69

            "sku_arduino_can_auto_weather",               //70
            "sku_arduino_led_strip_clock",                //71
            "sku_arduino_led_strip_countdown",           //72
            "sku_arduino_alarm_clock",                   //73

            "sku_arduino_led_chaser",                     //74
            "sku_arduino_led_chaser_bt",                  //75
            "sku_arduino_6dig_clock_disp",                //76
            "sku_arduino_6dig_clock_disp_tm1637",         //77

            "sku_arduino_r_2r_doorbell"                   //78
    };
    public static String TAG = "workshop";
    /**
     * Passed as the thank-you text of every IAPData built in the section methods.
     */
    final String thankYouMessage = "Thank you for buying the source code";

    /**
     * Must run before onCreate calls listView.setAdapter, or listView is still null there.
     */
    public void findViews() {
        listView = findViewById(R.id.lv);
    }

    /**
     * Handles a tap on the row at index. About one tap in three runs a license check first, and a
     * failed check shows a blocking dialog and leaves the demo closed. Otherwise a bought item
     * opens the full demo and any other item opens the purchase dialog.
     */
    public void onDemoSelected(int index) {
        // show email dialog
        int rand = random.nextInt(3);
        Log.d(TAG, "" + rand);
        if (rand == 1) {
            LicenseChecker check = new LicenseChecker();
            // The false argument and the returned CheckResult come from LicenseChecker; only
            // hasError() and getMessage() are used here.
            final CheckResult emailInfo = check.check(context, false);
            if (emailInfo.hasError()) {
                EmailDialog dlg = new EmailDialog();
                // The dialog shows the error text after a decoded prefix and offers an OK and an
                // EMAIL button; the launcher icon is its image.
                dlg.init(context, this, getString(R.string.MESSAGE), TextDecoder.decode("RRE") + ":" + emailInfo.getMessage(), getString(R.string.OK), getString(R.string.EMAIL), R.drawable.ic_launcher);

                dlg.show();
                // The listener is attached after show(), which is fine because it only fires on a
                // button press. Both buttons end with finish(), so a failed check closes this
                // screen either way.
                dlg.setOnDialogListener(new OnDialogListener() {
                    @Override
                    public void onDialogOK(String s, int iValue) {
                        // Only the EMAIL button builds a message, using CommonUtil's body text and
                        // the same prefixed error text as on the dialog, before the activity
                        // finishes.
                        if (iValue == EmailDialog.BUTTON_EMAIL) {
                            final String[] address = new String[]{TextDecoder.decode("elpmaxe.liam@tcatnoc")};
                            final String email_body = CommonUtil.getEmailBody(context);
                            CommonUtil.sendEmail(context, address, email_body, TextDecoder.decode("RRE") + " " + emailInfo.getMessage());
                        }
                        finish();
                    }
                });
                // Returning here skips the purchase test, so the tapped demo is neither opened nor
                // offered for sale on this tap.
                return;
            }
        }
        // Reads the flag that queryPurchases and handlePurchase set; it stays false until billing
        // reports the item bought.
        final boolean is_purchased = demos.get(index).iapData.purchased;
        if (is_purchased) {
            final DemoData item = demos.get(index);
            Bundle b = new Bundle();
            // The whole DemoData goes to Activity_webview_demo as a Parcelable under the key
            // "DemoData", unlike the preview path, which passes single strings.
            b.putParcelable("DemoData", item);
            startActivity(new Intent(context, Activity_webview_demo.class).putExtras(b));
        } else {
            showPurchaseDialog(index);

        }
    }

    /**
     * Shows the buy-or-preview dialog for the item at index; a negative index, such as
     * selectedIndex before any purchase, returns without showing anything.
     */
    public void showPurchaseDialog(final int index) {
        if (index < 0) return;
        final IAPData iapData = demos.get(index).iapData;
        final PurchaseDialog dialog = new PurchaseDialog();
        String details = getString(R.string.buy_c_src_code);
        // The dialog title comes from the IAPData title, which the section methods set to the same
        // string as the row title.
        dialog.init(context, this, iapData.title, details);
        dialog.setOnDialogListener(new OnDialogListener() {
            @Override
            public void onDialogOK(String s, int iValue) {
                Log.d(TAG, "onDialogOK: sku = " + iapData.sku);
                Log.v("workshop", "onDialogOK:" + s + ", code=" + iValue);
                Log.v("workshop", "Preview / buy : " + (dialog.isBuy ? "buy" : "preview"));
                // dialog.isBuy tells which button was pressed: preview opens the item's HTML pages
                // for free, buy starts the Play purchase flow.
                if (!dialog.isBuy) {
                    openDemoWebView(index);
                } else {
                    launchPurchaseFlow(index);
                }
            }
        });
        dialog.show();
    }

    /**
     * Starts a Play purchase for the item at index. selectedIndex is stored before any check so
     * that handlePurchase can later match the returned product id to this row. With no network the
     * user only sees a message.
     */
    public void launchPurchaseFlow(int index) {
        selectedIndex = index;
        final String sku = demos.get(index).iapData.sku;
        if (!UrlHelper.isNetworkAvailable(context)) {
            MessageBox.show(context, context.getString(R.string.MESSAGE), context.getString(R.string.No_internet));
            return;
        }
        // With no cached product details, the method opens a new billing connection, queries
        // purchases and returns, so this tap launches nothing; once queryProductPrice caches the
        // details, a later tap can proceed.
        if (skuDetails == null) {
            connectBillingClient();
            queryPurchases();
            return;
        }
        // Finds the cached details whose product id equals this item's sku; a product Play did not
        // return gives null and the method ends without feedback.
        ProductDetails productDetails = DemoData.findProductDetails(sku, skuDetails);
        if (productDetails == null) return;
        // A one-product list, since each purchase here covers one demo.
        ImmutableList productDetailsParamsList = ImmutableList.of(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build());
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();
        // The outcome arrives asynchronously in onPurchasesUpdated, because this activity was
        // registered as the client's listener.
        billingClient.launchBillingFlow(this, billingFlowParams);
    }

    /**
     * Opens the free preview: the item's HTML path, its no-internet HTML path and its title go as
     * plain string extras to Activity_simple_webview, without any purchase check.
     */
    public void openDemoWebView(int index) {
        final DemoData item = demos.get(index);
        Bundle b = new Bundle();
        b.putString("strAssetHtml", item.assetHtml);
        b.putString("strTitle", item.title);
        b.putString("strAssetHtml_nointernet", item.assetHtmlNoInternet);

        startActivity(new Intent(context, Activity_simple_webview.class).putExtras(b));
    }

    /**
     * The call order here fixes list order and each section's start position. Each section method
     * reads demos.size() before adding, so basic starts at 0, display at 3 after basic's 3 items,
     * and P10 at 11 after display's 8, and so on up to 79 rows.
     */
    public void addAllSections() {
        addBasicSection();
        addDisplaySection();
        addP10Section();
        addLedStripSection();
        addSensorSection();
        addAutomationSection();
        addMemorySection();
        addGpsSection();
        addMeterSection();
        addSoundSection();
        addIotSection();
        addWeatherStationSection();
        addLedMatrixSection();
        addMiscSection();
    }

    /**
     * Adds the wireless and CAN bus meter projects; with the sections before it this section
     * starts at position 44, so itemId34 sits at row 44.
     */
    public void addMeterSection() {
        int demo_size = demos.size();
        // demos.size() is read before any item is added, so it is the position of this section's
        // first row.
        SectionData sd = new SectionData(getString(R.string.multimeter), demo_size);

        // 34. wireless meter using ASK
        addDemoItemWithIap(itemId34, R.drawable.icon_meter_wireless, proIndex, getString(R.string.prj_wireless_meter_ask), "",
                "meter_ask/html/arduino_ask_meter.html",
                new String[]{AssetNameDecoder.decode("6skzkx_gyq/gxjaotu_gyq_skzkx_vxp.f"),
                        AssetNameDecoder.decode("7tlaly_hzr/hykbpuv_hzr_tlaly.wkm"),
                },
                sd, false, false, false, true, new IAPData(getString(R.string.prj_wireless_meter_ask), skuList[itemId34], thankYouMessage, false));

        // 35. wireless meter using LoRa
        addDemoItemWithIap(itemId35, R.drawable.icon_meter_wireless, proIndex, getString(R.string.prj_wireless_meter_LoRa), "",
                "meter_lora/html/arduino_lora_meter.html",
                new String[]{AssetNameDecoder.decode("7tlaly_svyh/hykbpuv_svyh_tlaly_wyq.g"),
                        AssetNameDecoder.decode("7tlaly_svyh/hykbpuv_svyh_tlaly.wkm"),
                },
                sd, false, false, false, true, new IAPData(getString(R.string.prj_wireless_meter_LoRa), skuList[itemId35], thankYouMessage, false));

        // 36. wireless meter using Bluetooth
        addDemoItemWithIap(itemId36, R.drawable.icon_meter_bt, proIndex, getString(R.string.prj_wireless_meter_bt), "",
                "meter_bt/html/arduino_bt_meter.htm",
                new String[]{AssetNameDecoder.decode("7tlaly_ia/hykbpuv_ia_tlaly_wyq.g"),
                        AssetNameDecoder.decode("7tlaly_ia/hykbpuv_ia_tlaly.wkm"),
                },
                sd, false, true, false, true, new IAPData(getString(R.string.prj_wireless_meter_bt), skuList[itemId36], thankYouMessage, false));

        // 37. wireless meter using BLE
        addDemoItemWithIap(itemId37, R.drawable.icon_meter_bt, proIndex, getString(R.string.prj_wireless_meter_ble), "",
                "meter_ble/html/arduino_ble_meter.htm",
                new String[]{AssetNameDecoder.decode("7tlaly_isl/hykbpuv_isl_tlaly_wyq.g"),
                        AssetNameDecoder.decode("7tlaly_isl/hykbpuv_isl_tlaly.wkm"),
                },
                sd, false, true, false, true, new IAPData(getString(R.string.prj_wireless_meter_ble), skuList[itemId37], thankYouMessage, false));

        // 69. CAN bus meter
        addDemoItemWithIap(itemId69, R.drawable.icon_multimeter_canbus, proIndex, getString(R.string.prj_can_bus_meter), "",
                "meter_canbus/html/arduino_can_bus_meter.html",
                new String[]{AssetNameDecoder.decode("7tlaly_isl/hykbpuv_isl_tlaly_wyq.g"),
                        AssetNameDecoder.decode("7tlaly_isl/hykbpuv_isl_tlaly.wkm"),
                },
                sd, true, false, false, true, new IAPData(getString(R.string.prj_can_bus_meter), skuList[itemId69], thankYouMessage, false));
    }

    /**
     * Builds a new BillingClient with this activity as its purchase listener and starts
     * connecting. Only a successful setup moves on to queryProductPrice, so a failed setup leaves
     * prices and purchase flags unchanged.
     */
    public void connectBillingClient() {
        billingClient = BillingClient.newBuilder(this)
                .setListener(this)
                .enablePendingPurchases()
                .build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    queryProductPrice();
                }

            }
        });
    }

    /**
     * Asks Play for details of every product in demos, as listed by DemoData.buildProductList, and
     * on success caches them, copies them into the items and chains queryPurchases. If the client
     * is not ready it only shows a toast and queries nothing.
     */
    public void queryProductPrice() {
        if (billingClient.isReady()) {
            Log.d(TAG, "query_product_price: ready");
            List<QueryProductDetailsParams.Product> productList = DemoData.buildProductList(demos);

            QueryProductDetailsParams queryNewSkuDetailsRequestParams = QueryProductDetailsParams.newBuilder()
                    .setProductList(productList)
                    .build();
            billingClient.queryProductDetailsAsync(queryNewSkuDetailsRequestParams, new ProductDetailsResponseListener() {
                @Override
                public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // An OK response with no products returns early, leaving skuDetails as it
                        // was (null on first run), so launchPurchaseFlow keeps taking its
                        // reconnect path.
                        if (list.isEmpty()) {
                            return;
                        }

                        // Cached before applyProductDetails so that launchPurchaseFlow can find
                        // products even if later steps fail.
                        skuDetails = list;
                        for (int i = 0; i < list.size(); i++) {
                            final ProductDetails productDetails = list.get(i);
                            ProductDetails.OneTimePurchaseOfferDetails offerDetails = productDetails.getOneTimePurchaseOfferDetails();
                            Log.d(TAG, "sku=" + productDetails.getProductId() + ", price=" + offerDetails.getFormattedPrice());
                        }

                        // Copies the details into the matching items in demos; queryPurchases is
                        // started only after this, so purchase flags are applied to items that
                        // already carry their details.
                        DemoData.applyProductDetails(skuDetails, demos);
                        queryPurchases();
                    }
                }
            });
        } else {
            Toast.makeText(context, "BillingClient not ready!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the user's existing one-time (INAPP) purchases, marks the matching demos as bought and
     * records them. It then refreshes the list through a delayed handler message instead of
     * calling the adapter directly.
     */
    public void queryPurchases() {
        QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build();

        billingClient.queryPurchasesAsync(params, new PurchasesResponseListener() {

            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                // Kept in the purchases field so PurchaseRecorder.update below and later code see
                // the same list.
                purchases = list;

                // Sets the purchased flags that onDemoSelected reads; rows tapped before this
                // callback still show the purchase dialog.
                DemoData.applyPurchases(demos, list);

                // Pending purchases are loaded and passed with the fresh list and myApp to
                // PurchaseRecorder.update, so myApp must already be set by onCreate.
                ArrayList pending_purchases = PendingPurchases.load();
                PurchaseRecorder.update(myApp, pending_purchases, purchases);

                // Logging only: each item that has an IAPData with a non-empty sku reports whether
                // it is bought.
                for (int i = 0; i < demos.size(); i++) {
                    final DemoData item = demos.get(i);
                    if ((item.iapData != null) && (item.iapData.sku.length() != 0)) {
                        Log.d(TAG, "load_existing_purchase sku=" + item.iapData.sku + ", " + (item.iapData.purchased ? "buy" : "NOT buy"));
                    }
                }

                //update listview
                Message msg = new Message();
                // WeakHandler acts only on messages whose arg2 is 1000; any other value is
                // dropped.
                msg.arg2 = 1000;
                // The 500 ms delay lets the refresh run on the handler's thread after this
                // callback returns.
                handler.sendMessageDelayed(msg, 500);
                Log.d(TAG, "onQueryPurchasesResponse: send_msg");
            }
        });
    }

    /**
     * Acknowledges a completed purchase if it belongs to the item the user last chose to buy. Only
     * the first product id counts, and the item at selectedIndex must have that sku. Purchases
     * that match nothing, are pending or are already acknowledged are left unchanged by this
     * method.
     */
    public void handlePurchase(Purchase purchase) {
        List<String> skuList = purchase.getProducts();
        if (skuList.size() == 0) return;

        String sku = skuList.get(0);
        boolean bMatchIndex;
        // Example: with selectedIndex 44 and products ["sku_arduino_meter_ask"], the range test
        // passes and the row's sku, skuList[34], matches, so the purchase is handled.
        bMatchIndex = (selectedIndex >= 0) && ((selectedIndex < demos.size())) && (demos.get(selectedIndex).iapData.sku.equals(sku)); //is correct handle purchase

        if (bMatchIndex && (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED)) {
            // Play refunds purchases that stay unacknowledged, so only unacknowledged ones are
            // sent; an already-acknowledged purchase needs no call here.
            if (!purchase.isAcknowledged()) {
                // Acknowledge the purchase if it hasn't already been acknowledged.
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult AcknowledgePurchaseResponseListener) {
                        if (AcknowledgePurchaseResponseListener.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            // selectedIndex is read when the response arrives, not when the
                            // request was made; only an OK result marks the item bought.
                            demos.get(selectedIndex).iapData.purchased = true;
                        }

                        //update listview
                        Message msg = new Message();
                        msg.arg2 = 1000;
                        handler.sendMessageDelayed(msg, 500);
                    }
                });
            }
        }
    }

    /**
     * Adds the four-panel LED matrix projects; this section starts at position 58. The first two
     * rows have no IAPData; the last three are sold separately.
     */
    public void addLedMatrixSection() {
        int demo_size = demos.size();
        SectionData sd = new SectionData(getString(R.string.ledmatrix4_section), demo_size);  //section 12

        // 45, count down timer
        addDemoItem(itemId45, R.drawable.icon_ledmatrix4, proIndex, getString(R.string.prj_arduino_matrix4_timer), "", "matrix4_countdown/html/arduino_matrix8x8_countdown.html",
                new String[]{
                        "matrix4_countdown/arduino_matrix4_countdown.zip",
                        "matrix4_countdown/arduino_matrix4_countdown.pdf"
                },
                sd, false, false, false, true);

        // 46, Scrolling text
        addDemoItem(itemId46, R.drawable.icon_ledmatrix4, proIndex, getString(R.string.prj_arduino_matrix4_scroll), "",
                "matrix4_scrolltext/html/arduino_matrix8x8_countdown.html",
                new String[]{
                        "matrix4_scrolltext/arduino_led_matrix_scrolling_text_prj.zip",
                        "matrix4_scrolltext/arduino_led_matrix_scrolling_text.pdf"

                },
                sd, false, false, false, true);

        // 47. DHT11 temperature display on LED matrix
        addDemoItemWithIap(itemId47, R.drawable.icon_ledmatrix4, proIndex, getString(R.string.prj_arduino_matrix4_dht11), "",
                "matrix4_dht11/html/arduino_dht11_led_matrix.html",
                new String[]{AssetNameDecoder.decode("2ocvtkz5_fjv88/ctwfkpq_ngf67z83_fjv88_rtl.rbr"),
                        AssetNameDecoder.decode("2ocvtkz5_fjv88/ctfwkpq_fjv88_ngf_ocvtkz.rfh"),
                },
                sd, false, false, false, true,
                new IAPData(getString(R.string.prj_arduino_matrix4_dht11), skuList[itemId47], thankYouMessage, false));

        // 48. Bluetooth LED matrix
        addDemoItemWithIap(itemId48, R.drawable.icon_ledmatrix4, proIndex, getString(R.string.prj_arduino_matrix4_bt), "",
                "matrix4_bt/html/arduino_bt_led_matrix4.html",
                new String[]{AssetNameDecoder.decode("3pdwula5_ew/dugxlqr_ew_ohg_pdwula5_sum.scs"),
                        AssetNameDecoder.decode("3pdwula5_ew/dugxlqr_ew_ohg_pdwula5.sgi"),
                },
                sd, false, true, false, true,
                new IAPData(getString(R.string.prj_arduino_matrix4_bt), skuList[itemId48], thankYouMessage, false));

        // 49. WIFI LED matrix
        addDemoItemWithIap(itemId49, R.drawable.icon_ledmatrix4, proIndex, getString(R.string.prj_arduino_matrix4_wifi), "",
                "matrix4_wifi/html/arduino_wifi_ledmatrix.html",
                new String[]{AssetNameDecoder.decode("3pdwula5_zlil/dugxlqr_zlil_ohg_pdwula5_sum.scs"),
                        AssetNameDecoder.decode("3pdwula5_zlil/dugxlqr_zlil_ohg_pdwula5.sgi"),
                },
                sd, false, true, false, true,
                new IAPData(getString(R.string.prj_arduino_matrix4_wifi), skuList[itemId49], thankYouMessage, false));

    }

    /**
     * Adds sixteen unrelated projects under the Misc heading, starting at position 63; together
     * they fill positions 63 to 78, so this section ends the list.
     */
    public void addMiscSection() {
        int demo_size = demos.size();
        SectionData sd = new SectionData(getString(R.string.Misc), demo_size);

        // 50. Joystick module
        addDemoItemWithIap(itemId50, R.drawable.icon_joystick, proIndex, getString(R.string.Joystick_module), "",
                "joystick/html/arduino_joystick.html",
                new String[]{AssetNameDecoder.decode("7qvfzapjr/hykbpuv_qvfzapjr_998_wyq.w7w"),
                        AssetNameDecoder.decode("7qvfzapjr/hykbpuv_qvfzapjr.wkm"),
                },
                sd, false, false, false, false, new IAPData(getString(R.string.Joystick_module), skuList[itemId50], thankYouMessage, false));

        // Rotary encoder row, itemId51; its sku is skuList[51], "sku_arduino_rotary_encoder".
        addDemoItemWithIap(itemId51, R.drawable.icon_rotary_encoder128, proIndex, getString(R.string.Rotary_encoder), "",
                "rotary_encoder/html/arduino_rotary_encoder.html",
                new String[]{AssetNameDecoder.decode("8zwbizg_mvkwlmz/izlcqvw_zwbizg_mvkwlmz_998_xzr.x7x"),
                        AssetNameDecoder.decode("8zwbizg_mvkwlmz/izlcqvw_zwbizg_mvkwlmz.xln"),
                },
                sd, false, false, false, true, new IAPData(getString(R.string.Rotary_encoder), skuList[itemId51], thankYouMessage, false));

        // Only the first asset name is decoded; the second is a plain relative path, and both get
        // the same path prefix in addDemoItemWithIap.
        addDemoItemWithIap(itemId52, R.drawable.icon_16bit_adc128, proIndex, getString(R.string.ads1115), "",
                "ads1115/html/arduino_ads1115.html",
                new String[]{AssetNameDecoder.decode("8ila8884/izlcqvw_ila8884_998_xzr.x7x"),
                        "ads1115/arduino_ads1115.pdf"
                },
                sd, false, false, false, true,
                new IAPData(getString(R.string.ads1115), skuList[itemId52], thankYouMessage, false));

        addDemoItemWithIap(itemId53, R.drawable.icon_current_meter128, proIndex, getString(R.string.prj_acs712), "",
                "acs712/html/arduino_acs712.html",
                new String[]{AssetNameDecoder.decode("8ika287/izlcqvw_ika287_998_xzr.xhx"),
                        "acs712/arduino_acs712.pdf"
                },
                sd, false, false, false, false, new IAPData(getString(R.string.prj_acs712), skuList[itemId53], thankYouMessage, false));

        // Bluetooth matrix rows set bIsBLE to true; the other flags match the neighbouring rows.
        addDemoItemWithIap(itemId54, R.drawable.icon_8x8, proIndex, getString(R.string.prj_matrix_bt), "",
                "led_matrix_bt/html/arduino_bt_matrix.html",
                new String[]{AssetNameDecoder.decode("1mfe_nbusjy_cu/bsevjop_cu_mfe1y1_qsk.a"),
                        "led_matrix_bt/arduino_bt_matrix.pdf"
                },
                sd, false, true, false, true,
                new IAPData(getString(R.string.prj_matrix_bt), skuList[itemId54], thankYouMessage, false));

        addDemoItemWithIap(itemId55, R.drawable.icon_8x8, proIndex, getString(R.string.prj_matrix_ble), "",
                "led_matrix_ble/html/arduino_ble_matrix.html",
                new String[]{AssetNameDecoder.decode("1mfe_nbusjy_cmf/bsevjop_cmf_mfe1y1_qsk.a"),
                        "led_matrix_ble/arduino_ble_matrix.pdf"
                },
                sd, false, true, false, true,
                new IAPData(getString(R.string.prj_matrix_ble), skuList[itemId55], thankYouMessage, false));

        // A single asset entry, which therefore also becomes the first-asset argument passed to
        // setData.
        addDemoItemWithIap(itemId56, R.drawable.icon_laser128, proIndex, getString(R.string.prj_arduino_laser_security), "",
                "laser_security/html/arduino_laser_securit.html",
                new String[]{AssetNameDecoder.decode("1mbtfs_tfdvsjuz/bsevjop_mbtfs_tfdvsjuz_qsk.a"),
                },
                sd, false, false, false, true,
                new IAPData(getString(R.string.prj_arduino_laser_security), skuList[itemId56], thankYouMessage, false));

        // These entries go through AssetPathDecoder instead of AssetNameDecoder; the decoded names
        // are prefixed like any other entry.
        addDemoItemWithIap(itemId57, R.drawable.icon_sine, proIndex, getString(R.string.prj_waveform_gen), "",
                "waveform_gen/html/arduino_tlc5615.html",
                new String[]{AssetPathDecoder.decode("839edemixzp_ohw/dalxrvr_bol3903_mif_xus.ujz"),
                        AssetPathDecoder.decode("791djwlopyv_nno/jskdjux_djwlopyv_nno.yem"),
                },
                sd, false, false, false, true,
                new IAPData(getString(R.string.prj_waveform_gen), skuList[itemId57], thankYouMessage, false));

        // A plain item with no IAPData, added through addDemoItem, so isIapItem is not set for it
        // here.
        addDemoItem(itemId58, R.drawable.icon_scale, proIndex, getString(R.string.prj_hx711), "", "hx711/html/arduino_scale.html",
                new String[]{
                        "hx711/arduino_hx711_prj.zip",
                        "hx711/arduino_scale.pdf"
                },
                sd, false, false, false, true);

        addDemoItemWithIap(itemId59, R.drawable.icon_scale_bt, proIndex, getString(R.string.prj_hx711_bt), "",
                "hx711_bt/html/arduino_bt_scale.html",
                new String[]{AssetPathDecoder.decode("924qz103_kv/jthdkrx_lg950_fc_tal.acv"),
                        AssetPathDecoder.decode("319ky642_eu/dsmxjwr_kw_bfbuh.ygg"),
                },
                sd, false, true, false, true,
                new IAPData(getString(R.string.prj_hx711_bt), skuList[itemId59], thankYouMessage, false));

        // LoRa two-way project, itemId60; its row sits in this section, and its skuList entry is
        // at index 60.
        addDemoItemWithIap(itemId60, R.drawable.icon_lora, proIndex, getString(R.string.prj_lora_2way), "",
                "lora_2way/html/arduino_lora_2way.html",
                new String[]{AssetPathDecoder.decode("683rwug_5cib/iujcltw_rwug_5cib_krsu_vzm.zdx"),
                        AssetPathDecoder.decode("821tqsi_3ecz/cslwjvq_tqsi_3ecz.ren"),
                },
                sd, false, false, false, true,
                new IAPData(getString(R.string.prj_lora_2way), skuList[itemId60], thankYouMessage, false));


        addDemoItemWithIap(itemId61, R.drawable.icon_lora, proIndex, getString(R.string.prj_lora_weather_netork), "",
                "lora_weather_network/html/arduino_lora_weather_netowrk.html",
                new String[]{AssetPathDecoder.decode("166muxb_cfgzikx_tkucusq/bxjvotp_rpxg_ckbznfx_okzxuxl_vsp.sgx"),
                        AssetPathDecoder.decode("365ouwd_bhgykkw_tjwctuq/dxixosr_qrxf_cjdzmhx_qkyzuwn.ugl"),
                },
                sd, false, false, false, true,
                new IAPData(getString(R.string.prj_lora_weather_netork), skuList[itemId61], thankYouMessage, false));


        addDemoItemWithIap(itemId66, R.drawable.icon_can_bus, proIndex, getString(R.string.prj_can_bus_two_way), "",
                "can_bus_2way/html/arduino_can_bus_communication.html",
                new String[]{AssetPathDecoder.decode("166muxb_cfgzikx_tkucusq/bxjvotp_rpxg_ckbznfx_okzxuxl_vsp.sgx"),
                        AssetPathDecoder.decode("365ouwd_bhgykkw_tjwctuq/dxixosr_qrxf_cjdzmhx_qkyzuwn.ugl"),
                },
                sd, false, false, false, true,
                new IAPData(getString(R.string.prj_can_bus_two_way), skuList[itemId66], thankYouMessage, false));

        addDemoItemWithIap(itemId73, R.drawable.icon_alarm_clock, proIndex, getString(R.string.prj_alarm_clock), "",
                "alarm_clock/html/arduino_alarm_clock.html",
                new String[]{AssetPathDecoder.decode("166muxb_cfgzikx_tkucusq/bxjvotp_rpxg_ckbznfx_okzxuxl_vsp.sgx"),
                        AssetPathDecoder.decode("365ouwd_bhgykkw_tjwctuq/dxixosr_qrxf_cjdzmhx_qkyzuwn.ugl"),
                },
                sd, true, false, false, true,
                new IAPData(getString(R.string.prj_alarm_clock), skuList[itemId73], thankYouMessage, false));

        addDemoItemWithIap(itemId77, R.drawable.icon_6dig_clock_display, proIndex, getString(R.string.prj_6dig_clock_display_tm1637), "",
                "6dig_clock_display_tm1637/html/arduino_tm1637_6dig_countdown.html",
                new String[]{"6dig_clock_display_tm1637/arduino_6digit_tm1637_countdown_prj.zip",
                        "6dig_clock_display_tm1637/arduino_tm1637_countdown_timer.pdf",
                },
                sd, true, false, false, true,
                new IAPData(getString(R.string.prj_6dig_clock_display_tm1637), skuList[itemId77], thankYouMessage, false));

        // The last row of the list, itemId78, whose sku is the final skuList entry,
        // "sku_arduino_r_2r_doorbell".
        addDemoItemWithIap(itemId78, R.drawable.icon_prj_r2r_doorbell, proIndex, getString(R.string.prj_r_2r_doorbell), "",
                "r2r_doorbell/html/arduino_r2r_doorbell.html",
                new String[]{"r2r_doorbell/arduino_6digit_tm1637_countdown_prj.zip",
                        "r2r_doorbell/arduino_tm1637_countdown_timer.pdf",
                },
                sd, true, false, false, true,
                new IAPData(getString(R.string.prj_r_2r_doorbell), skuList[itemId78], thankYouMessage, false));
    }

    /**
     * Adds the sound projects starting at position 49; MIDI piano and metronome are plain items,
     * while FM radio and SAA1099 are sold separately.
     */
    public void addSoundSection() {
        int demo_size = demos.size();
        SectionData sd = new SectionData(getString(R.string.sound_section), demo_size);  //section 9

        // 38. MIDI Piano
        addDemoItem(itemId38, R.drawable.icon_midi_piano128, proIndex, getString(R.string.midi_piano), "", "midi_piano/html/arduino_midi_piano.html",
                new String[]{"midi_piano/arduino_midi_piano_prj.zip", "midi_piano/arduino_midi_piano.pdf"}, sd, false, false, false, true);

        // 39. Metronome
        addDemoItem(itemId39, R.drawable.icon_metronome128, proIndex, getString(R.string.prj_metronome), "", "metronome/html/arduino_metronome.html",
                new String[]{"metronome/arduino_metronome_prj.zip", "metronome/arduino_metronome.pdf"}, sd, false, false, false, true);

        // 40. FM radio
        addDemoItemWithIap(itemId40, R.drawable.icon_fmradio128, proIndex, getString(R.string.prj_fm_radio), "",
                "tea5767/html/arduino_5767.htm",
                new String[]{
                        AssetNameDecoder.decode("1ufb4232/bsevjop_4232_qsk.a"),
                        "tea5767/arduino_5767.pdf",
                },
                sd, false, false, false, true, new IAPData(getString(R.string.prj_fm_radio), skuList[itemId40], thankYouMessage, false));

        //41. saa1099
        addDemoItemWithIap(itemId41, R.drawable.icon_saa1099, proIndex, getString(R.string.prj_saa1099), "",
                "saa1099/html/arduino_saa1099.html",
                new String[]{AssetPathDecoder.decode("575xhf6744/fwkznut_zff8546_uyo_757.e"),
                        AssetPathDecoder.decode("328vci4272/iufclpw_uid3821.sfn"),
                },
                sd, false, false, false, true,
                new IAPData(getString(R.string.prj_saa1099), skuList[itemId41], thankYouMessage, false));
    }

    /**
     * Adds the sensor projects starting at position 19, ten rows for itemId12 to itemId21. PIR, UV
     * sensor and AM2320 have no IAPData.
     */
    public void addSensorSection() {
        int demo_size = demos.size();
        SectionData sd = new SectionData(getString(R.string.sensor), demo_size);  //section 4

        //12.  PIR
        addDemoItem(itemId12, R.drawable.icon_dev_human_sensor, proIndex, getString(R.string.human_sensor), getString(R.string.prj_pir_desc), "human_sensor/html/arduino_human_sensor.html",
                new String[]{"human_sensor/arduino_human_sensor_001_prj.zip", "human_sensor/arduino_pir_sensor.pdf"},
                sd, false, false, false, false);

        //13. UV sensor
        addDemoItem(itemId13, R.drawable.icon_uv128, proIndex, getString(R.string.UV_SENSOR), "", "uv_sensor/html/arduino_uv_sensor.html",
                new String[]{"uv_sensor/arduino_uv_sensor_001_prj.zip", "uv_sensor/arduino_uv_sensor.pdf",},
                sd, false, false, false, true);

        // 14 18b20 temperature sensor
        addDemoItemWithIap(itemId14, R.drawable.icon_18b20_new, proIndex, getString(R.string.prj_18b20), "", "18b20/html/arduino_18b20.html",
                new String[]{AssetNameDecoder.decode("581g79/fwiznst_81G79_998_uwo.ueu"),
                        AssetNameDecoder.decode("581g79/fwiznst_81g79.uik"),
                },
                sd, false, false, false, false, new IAPData(getString(R.string.prj_18b20), skuList[itemId14], thankYouMessage, false));

        //15. DHT11
        addDemoItemWithIap(itemId15, R.drawable.icon_dht11, proIndex, getString(R.string.dht11_sensor), getString(R.string.prj_dht11), "dht11/html/arduino_dht11.html",
                new String[]{AssetNameDecoder.decode("5imy88/fwiznst_imy88_998_uwo.u7u"),
                        AssetNameDecoder.decode("5imy88/fwiznst_imy88.uik"),
                },
                sd, false, false, false, false,
                new IAPData(getString(R.string.dht11_sensor), skuList[itemId15], thankYouMessage, false));

        //16. MPU6050
        addDemoItemWithIap(itemId16, R.drawable.icon_sensor, proIndex, getString(R.string.MPU6050_sensor), getString(R.string.prj_6050_desc), "mpu6050/html/arduino_mpu6050.html",
                new String[]{AssetNameDecoder.decode("5ruz3949/fwiznst_ruz3949_998_uwo.u6u"),
                        AssetNameDecoder.decode("5ruz3949/fwiznst_ruz3949.uik"),
                },
                sd, false, false, false, false,
                new IAPData(getString(R.string.MPU6050_sensor), skuList[itemId16], thankYouMessage, false));

        //17. BMP180, pressure/temperature/altitude sensor
        addDemoItemWithIap(itemId17, R.drawable.icon_bmp180_128, proIndex, getString(R.string.BMP180_sensor), "", "bmp180/html/arduino_bmp180.html",
                new String[]{AssetNameDecoder.decode("5gru819/fwiznst_gru819_998_uwo.e"),
                        AssetNameDecoder.decode("5gru819/fwiznst_gru819.uik"),
                },
                sd, false, false, false, false,
                new IAPData(getString(R.string.BMP180_sensor), skuList[itemId17], thankYouMessage, false));

        // 18. HC-SR04, ultrasound distance meter
        addDemoItemWithIap(itemId18, R.drawable.icon_ultrasound, proIndex, getString(R.string.HC_SR04_sensor), "", "hc-sr04/html/arduino_hc_sr04.html",
                new String[]{AssetNameDecoder.decode("8pk-az95/izlcqvw_pk-az95_998_xzr.xhx"),
                        AssetNameDecoder.decode("8pk-az95/izlcqvw_pk_az95.xln.uik"),
                },
                sd, false, false, false, false, new IAPData(getString(R.string.HC_SR04_sensor), skuList[itemId18], thankYouMessage, false));

        // 19 pulse sensor
        addDemoItemWithIap(itemId19, R.drawable.icon_pulse_sensor128, proIndex, getString(R.string.prj_pulse_sensor), getString(R.string.prj_pulse_sensor_desc), "pulse_sensor/html/arduino_pulse.html",
                new String[]{AssetNameDecoder.decode("8xctam_amvawz/izlcqvw_xctam_amvawz_xzr.x7x"),
                        AssetNameDecoder.decode("8xctam_amvawz/izlcqvw_xctam.xln"),
                },
                sd, false, false, false, true,
                new IAPData(getString(R.string.prj_pulse_sensor), skuList[itemId19], thankYouMessage, false));

        // Environment sensor row, itemId20, with the direct web view flag false like most other
        // sensor rows.
        addDemoItemWithIap(itemId20, R.drawable.icon_environment128, proIndex, getString(R.string.Environment_sensors), "", "environment_sensor/html/environment_sensor.html",
                new String[]{AssetNameDecoder.decode("9nweraxwvnwc_bnwbxa/jamdrwx_nweraxwvnwc_bnwbxa_998_yas.y6y"),
                        AssetNameDecoder.decode("9nweraxwvnwc_bnwbxa/jamdrwx_nweraxwvnwc_bnwbxa.ymo"),
                },
                sd, false, false, false, false,
                new IAPData(getString(R.string.Environment_sensors), skuList[itemId20], thankYouMessage, false));

        // AM2320 has a localized description and no IAPData, so it is added through addDemoItem.
        addDemoItem(itemId21, R.drawable.icon_am2320, proIndex, getString(R.string.prj_am2320), getString(R.string.prj_am2320_desc), "am2320/html/arduino_am2320.html",
                new String[]{
                        "am2320/arduino_am2320_prj.zip",
                        "am2320/arduino_am2320.pdf"
                },
                sd, false, false, false, false);
    }

    /**
     * Adds the home automation projects starting at position 29: itemId22 to itemId30 in order,
     * then 62, 65 and 70, twelve rows in all.
     */
    public void addAutomationSection() {
        int demo_size = demos.size();
        SectionData sd = new SectionData(getString(R.string.prj_section_automation), demo_size);  //section 5

        // 22. Home automation IR
        addDemoItemWithIap(itemId22, R.drawable.icon_automation_wifi128, proIndex, getString(R.string.prj_arduino_ir_automation), "", "automation_ir/html/arduino_ir_automation.html",
                new String[]{AssetNameDecoder.decode("8icbwuibqwv_qz/999_qz_icbwuibqwv_xzr.h"),
                },
                sd, false, false, false, true,
                new IAPData(getString(R.string.prj_arduino_ir_automation), skuList[itemId22], thankYouMessage, false));

        // 23. esp8266 automation
        addDemoItemWithIap(itemId23, R.drawable.icon_automation_wifi128, proIndex, getString(R.string.prj_arduino_esp8266_automation), "", "home_automation/html/arduino_esp8266_automation.html",
                new String[]{AssetNameDecoder.decode("9qxvn_jdcxvjcrxw/jamdrwx_fror_qxvn_jdcxvjcrxw_996_yas.i"),
                        AssetNameDecoder.decode("9qxvn_jdcxvjcrxw/jamdrwx_jdcxvjcrxw.ymo"),
                },
                sd, false, true, false, true,
                new IAPData(getString(R.string.prj_arduino_esp8266_automation), skuList[itemId23], thankYouMessage, false));

        // 24. esp8266 automation google
        addDemoItemWithIap(itemId24, R.drawable.icon_automation_wifi128, proIndex, getString(R.string.prj_arduino_esp8266_automation_google), "", "home_automation_google/html/arduino_automation_google.html",
                new String[]{AssetNameDecoder.decode("9qxvn_jdcxvjcrxw_pxxpun/jdamdrwx_jdcxvjcrxw_pxxpun_yas.i"),
                        AssetNameDecoder.decode("7ovtl_hbavthapvu_nvvnsl/hykbpuv_hbavthapvu_nvvnsl.wkm"),
                },
                sd, false, false, false, true,
                new IAPData(getString(R.string.prj_arduino_esp8266_automation_google), skuList[itemId24], thankYouMessage, false));

        // 25. esp8266 automation siri
        addDemoItemWithIap(itemId25, R.drawable.icon_automation_wifi128, proIndex, getString(R.string.prj_arduino_esp8266_automation_siri), "", "home_automation_siri/html/arduino_automation_siri.html",
                new String[]{AssetNameDecoder.decode("7ovtl_hbavthapvu_zpyp/hykbpuv_HBAVTHAPVU_zpyp_wyq.g"),
                        AssetNameDecoder.decode("7ovtl_hbavthapvu_zpyp/hykbpuv_hbavthapvu_zpyp.wkm"),
                },
                sd, false, false, false, true,
                new IAPData(getString(R.string.prj_arduino_esp8266_automation_siri), skuList[itemId25], thankYouMessage, false));

        // 26. ASK automation
        addDemoItemWithIap(itemId26, R.drawable.icon_automation_wifi128, proIndex, getString(R.string.arduino_prj_automation_ask), "", "automation_ask/html/arduino_ask_automation.html",
                new String[]{
                        AssetNameDecoder.decode("1bvupnbujpo_btl/bsevjop_btl_bvupnbujpo_qsk.a"),
                        AssetNameDecoder.decode("1bvupnbujpo_btl/bsevjop_btl_bvupnbujpo.qeg"),
                },
                sd, false, false, false, true,
                new IAPData(getString(R.string.arduino_prj_automation_ask), skuList[itemId26], thankYouMessage, false));

        // 27. 24L01 automation
        addDemoItemWithIap(itemId27, R.drawable.icon_automation_wifi128, proIndex, getString(R.string.arduino_prj_automation_24l01), "", "automation_24l01/html/arduino_automation_24l01.html",
                new String[]{
                        AssetNameDecoder.decode("1bvupnbujpo_75m98/bsevjop_bvupnbujpo_75m98_qsk.a"),
                        AssetNameDecoder.decode("1bvupnbujpo_75m98/bsevjop_bvupnbujpo_75m98.qeg"),
                },
                sd, false, false, false, true,
                new IAPData(getString(R.string.arduino_prj_automation_24l01), skuList[itemId27], thankYouMessage, false));

        // 28. LoRa automation
        addDemoItemWithIap(itemId28, R.drawable.icon_automation_wifi128, proIndex, getString(R.string.arduino_prj_automation_lora), "", "automation_lora/html/arduino_lora_automation.html",
                new String[]{
                        AssetNameDecoder.decode("1bvupnbujpo_mpsb/bsevjop_bvupnbujpo_mpsb_qsk.a"),
                        AssetNameDecoder.decode("1bvupnbujpo_mpsb/bsevjop_mpsb_bvupnbujpo.qeg"),
                },
                sd, false, false, false, true,
                new IAPData(getString(R.string.arduino_prj_automation_lora), skuList[itemId28], thankYouMessage, false));

        // 29. Bluetooth automation
        addDemoItemWithIap(itemId29, R.drawable.icon_automation_bt, proIndex, getString(R.string.arduino_prj_automation_bt), "", "automation_bt/html/arduino_bt_automation.html",
                new String[]{
                        AssetNameDecoder.decode("1bvupnbujpo_cu/bsevjop_cu_bvupnbujpo_qsk.a"),
                        AssetNameDecoder.decode("1bvupnbujpo_cu/bsevjop_cu_bvupnbujpo.qeg"),
                },
                sd, false, true, false, true,
                new IAPData(getString(R.string.arduino_prj_automation_bt), skuList[itemId29], thankYouMessage, false));

        // 30. BLE automation
        addDemoItemWithIap(itemId30, R.drawable.icon_automation_bt, proIndex, getString(R.string.arduino_prj_automation_ble), "", "automation_ble/html/arduino_ble_automation.html",
                new String[]{
                        AssetNameDecoder.decode("1bvupnbujpo_cmf/bsevjop_cmf_bvupnbujpo_qsk.a"),
                        AssetNameDecoder.decode("1bvupnbujpo_cmf/bsevjop_cmf_bvupnbujpo.qeg"),
                },
                sd, false, true, false, true,
                new IAPData(getString(R.string.arduino_prj_automation_ble), skuList[itemId30], thankYouMessage, false));

        //62. RS485 Automation
        addDemoItemWithIap(itemId62, R.drawable.icon_automation_rs485, proIndex, getString(R.string.arduino_prj_automation_rs485), "", "automation_rs485/html/arduino_rs485_automation.html",
                new String[]{AssetPathDecoder.decode("889iccwujbqxv_aa273/jcbxuicqww_zb264_xar.i"),
                        AssetPathDecoder.decode("733hxwvpdalru_uz712/dbwrtdwprq_uv118.sgm"),
                },
                sd, true, false, false, true,
                new IAPData(getString(R.string.arduino_prj_automation_rs485), skuList[itemId62], thankYouMessage, false));

        // 65. CAN bus automation
        addDemoItemWithIap(itemId65, R.drawable.icon_automation_can, proIndex, getString(R.string.arduino_prj_automation_canbus), "", "automation_can_bus/html/arduino_can_bus_automation.html",
                new String[]{AssetPathDecoder.decode("889iccwujbqxv_aa273/jcbxuicqww_zb264_xar.i"),
                        AssetPathDecoder.decode("733hxwvpdalru_uz712/dbwrtdwprq_uv118.sgm"),
                },
                sd, true, false, false, true,
                new IAPData(getString(R.string.arduino_prj_automation_canbus), skuList[itemId65], thankYouMessage, false));

        // 70. CAN bus automation with weather pressure / temperature display
        addDemoItemWithIap(itemId70, R.drawable.icon_automation_weather_canbus, proIndex, getString(R.string.arduino_prj_automation_weather_canbus), "", "automation_weather_can_bus/html/arduino_can_bus_automation_weather.html",
                new String[]{AssetPathDecoder.decode("889iccwujbqxv_aa273/jcbxuicqww_zb264_xar.i"),
                        AssetPathDecoder.decode("733hxwvpdalru_uz712/dbwrtdwprq_uv118.sgm"),
                },
                sd, true, false, false, true,
                new IAPData(getString(R.string.arduino_prj_automation_weather_canbus), skuList[itemId70], thankYouMessage, false));

    }

    /**
     * Adds the two GPS projects at positions 42 and 43; the section title is the literal "GPS",
     * not a string resource.
     */
    public void addGpsSection() {
        int demo_size = demos.size();
        SectionData sd = new SectionData("GPS", demo_size);  //section 7

        // 32 GPS
        addDemoItemWithIap(itemId32, R.drawable.icon_gps128, proIndex, getString(R.string.arduino_gps_project), "", "gps/html/arduino_gps.htm",
                new String[]{
                        AssetNameDecoder.decode("1hqt/bsevjop_hqt_qsk.a"),
                        AssetNameDecoder.decode("1hqt/bsevjop_hqt.qeg"),
                },
                sd, false, false, false, false,
                new IAPData(getString(R.string.arduino_gps_project), skuList[itemId32], thankYouMessage, false));

        // 33 GPS bt
        addDemoItemWithIap(itemId33, R.drawable.icon_gps128_bt, proIndex, getString(R.string.arduino_gps_project_bt), "", "gps_bt/html/arduino_bt_gps.htm",
                new String[]{
                        AssetNameDecoder.decode("1hqt_cu/bsevjop_cu_hqt.a"),
                        AssetNameDecoder.decode("1hqt_cu/bsevjop_cu_hqt.qeg"),
                },
                sd, false, false, false, false,
                new IAPData(getString(R.string.arduino_gps_project_bt), skuList[itemId33], thankYouMessage, false));

    }

    /**
     * Adds the display projects itemId0 to itemId7 at positions 3 to 10; only TFT 2.2 and Nextion
     * carry IAPData.
     */
    public void addDisplaySection() {
        int demo_size = demos.size();
        SectionData sd = new SectionData(getString(R.string.Display), demo_size);  //section 1

        // 0. I2C LCM 1602
        addDemoItem(itemId0, R.drawable.icon_lcm_i2c, proIndex, getString(R.string.C8051_LCM1602_I2C), "", "i2c_lcm/html/arduino_lcm_i2c.html",
                new String[]{"i2c_lcm/Arduino_i2c_lcm_001_prj.zip", "i2c_lcm/arduino_i2c_lcm.pdf"}, sd, false, false, false, false);

        // 1. LCM5110
        addDemoItem(itemId1, R.drawable.icon_lcm_5110, proIndex, getString(R.string.prj_lcm5110), getString(R.string.prj_lcm5110_ctrl), "lcm5110/html/arduino_5110.html",
                new String[]{"lcm5110/arduino_5110_001_prj.zip", "lcm5110/arduino_lcd_5110.pdf"}, sd, false, false, false, false);

        // 2. LCM128064
        addDemoItem(itemId2, R.drawable.icon_dev_lcm_128064, proIndex, getString(R.string.prj_lcm128x64), "ST7920A", "lcm128064/html/arduino_lcm128x64.html",
                new String[]{"lcm128064/arduino_lcm128x64_001_prj.zip", "lcm128064/arduino_lcm128x64.pdf"}, sd, false, false, false, true);

        // 3. OLED SPI
        addDemoItem(itemId3, R.drawable.icon_oled, proIndex, getString(R.string.prj_oled_spi), getString(R.string.prj_ctrl_SSD1306), "oled_spi/html/arduino_oled_i2c_spi.html",
                new String[]{"oled_spi/arduino_oled_spi_001_prj.zip", "oled_spi/arduino_oled_spi.pdf"}, sd, false, false, false, false);

        // 4. OLED I2C
        addDemoItem(itemId4, R.drawable.icon_oled, proIndex, getString(R.string.prj_oled_i2c), getString(R.string.prj_ctrl_SSD1306), "oled_i2c/html/arduino_oled_i2c_circuit.html",
                new String[]{"oled_i2c/arduino_oled_i2c_prj.zip", "oled_i2c/arduino_oled_i2c.pdf"}, sd, false, false, false, false);

        // 5. TFT 2.2"
        addDemoItemWithIap(itemId5, R.drawable.icon_tft, proIndex, getString(R.string.prj_tft), getString(R.string.prj_tft_ctrl), "tft22/html/arduino_tft2_2.html",
                new String[]{AssetNameDecoder.decode("6zlz77/gxjaotu_zlz_ORO0774_998_vxp.v7v"),
                        AssetNameDecoder.decode("6zlz77/gxjaotu_zlz7_7.vjl"),
                },
                sd, false, false, false, true,
                new IAPData(getString(R.string.prj_tft), skuList[itemId5], thankYouMessage, false));

        // 6. TFT ILI9341
        addDemoItem(itemId6, R.drawable.icon_tft, proIndex, getString(R.string.prj_tft_ili9341), getString(R.string.prj_tft_ili9341_ctrl), "tft_ili9341/html/arduino_ili9341.html",
                new String[]{"tft_ili9341/arduino_ili9341_prj.zip", "tft_ili9341/arduino_ili9341.pdf"}, sd, false, false, false, true);

        // 7. nextion
        addDemoItemWithIap(itemId7, R.drawable.icon_uart_tft128, proIndex, getString(R.string.prj_uart_hmi), getString(R.string.prj_hmi), "nextion/html/arduino_dht11_nextion.html",
                new String[]{
                        AssetNameDecoder.decode("6tkdzout/gxjaotu_jnz88_tkdzout_vxp997.v6v"),
                        AssetNameDecoder.decode("7uleapvu/hykbpuv_ulepavu_kltv.wkm"),
                },
                sd, false, false, false, false, new IAPData(getString(R.string.prj_uart_hmi), skuList[itemId7], thankYouMessage, false));

    }

    /**
     * Adds the LED strip projects starting at position 15; every row is sold separately and marked
     * wireless.
     */
    public void addLedStripSection() {
        int demo_size = demos.size();
        SectionData sd = new SectionData(getString(R.string.led_strip_section), demo_size);  //section 3

        addDemoItemWithIap(itemId67, R.drawable.icon_ledstrip, proIndex, getString(R.string.prj_led_strip), "", "ledstrip/html/arduino_large_7seg.html",
                new String[]{"ledstrip/arduino_large_7seg_prj.zip",
                        "ledstrip/arduino_large_7seg.pdf",
                },
                sd, true, false, false, true,
                new IAPData(getString(R.string.prj_led_strip), skuList[itemId67], thankYouMessage, false));

        // 68. Bluetooth Led Strip
        addDemoItemWithIap(itemId68, R.drawable.icon_ledstrip, proIndex, getString(R.string.prj_led_strip_bt), "", "ledstrip_bt/html/arduino_large_7seg_bt.html",
                new String[]{"ledstrip_bt/arduino_large_7seg_bt_prj.zip",
                        "ledstrip_bt/arduino_large_7seg_bt.pdf",
                },
                sd, true, true, false, true,
                new IAPData(getString(R.string.prj_led_strip_bt), skuList[itemId68], thankYouMessage, false));

        // 71. 7 segment clock
        addDemoItemWithIap(itemId71, R.drawable.icon_7seg_time, proIndex, getString(R.string.prj_led_strip_clock), "", "ledstrip_clock/html/arduino_led_strip_clock.html",
                new String[]{"ledstrip_clock/arduino_led_strip_clock_001.prj.zip",
                        "ledstrip_clock/arduino_ledstrip_clock.pdf",
                },
                sd, true, false, false, true,
                new IAPData(getString(R.string.prj_led_strip_clock), skuList[itemId71], thankYouMessage, false));

        // 72. 7 segment counter
        addDemoItemWithIap(itemId72, R.drawable.icon_7seg_countdown_timer, proIndex, getString(R.string.prj_led_strip_countdown), "", "ledstrip_countdown/html/arduino_led_strip_countdown.html",
                new String[]{"ledstrip_countdown/arduino_led_strip_countdown_timer_001.prj.zip",
                        "ledstrip_countdown/arduino_ledstrip_countdown_timer.pdf",
                },
                sd, true, false, false, true,
                new IAPData(getString(R.string.prj_led_strip_countdown), skuList[itemId72], thankYouMessage, false));

    }

    /**
     * Adds the P10 matrix projects at positions 11 to 14; the first row is plain and the next
     * three carry IAPData.
     */
    public void addP10Section() {
        int demo_size = demos.size();
        SectionData sd = new SectionData(getString(R.string.display_p10_section), demo_size);  //section 2

        // 8. P10 matrix
        addDemoItem(itemId8, R.drawable.icon_p10, proIndex, getString(R.string.prj_p10), "", "p10/html/arduino_p10.html",
                new String[]{"p10/arduino_p10_prj002.zip",
                        "p10/arduino_p10.pdf",
                },
                sd, false, false, false, true);

        // 9. Bluetooth P10 matrix
        addDemoItemWithIap(itemId9, R.drawable.icon_p10, proIndex, getString(R.string.prj_p10_bt), "", "p10_bt/html/arduino_p10_bt.html",
                new String[]{AssetPathDecoder.decode("669v79_hc/gajartu_v79_hc_698_yxp.f"),
                        AssetPathDecoder.decode("139q49_ec/daexror_q49_ec.smg"),
                },
                sd, false, true, false, true,
                new IAPData(getString(R.string.prj_p10_bt), skuList[itemId9], thankYouMessage, false));

        // 10. Wifi P10 text display
        addDemoItemWithIap(itemId10, R.drawable.icon_p10, proIndex, getString(R.string.prj_p10_wifi), "", "p10_wifi/html/arduino_p10_wifi.html",
                new String[]{AssetPathDecoder.decode("155q65_bngn/bwivnsp_u25_xnkj_517_qwo.e"),
                        AssetPathDecoder.decode("344s54_amim/dvhxmrr_t44_zmjl.tgj"),
                },
                sd, false, true, false, true,
                new IAPData(getString(R.string.prj_p10_wifi), skuList[itemId10], thankYouMessage, false));

        // P10 with a 315 project, itemId11, using the same icon as the other P10 rows.
        addDemoItemWithIap(itemId11, R.drawable.icon_p10, proIndex, getString(R.string.prj_p10_315), "", "p10_315/html/arduino_p10_315.html",
                new String[]{AssetPathDecoder.decode("812x22_433/czewqoq_q38_596O_qtr.tis"),
                        AssetPathDecoder.decode("758w68_892/iyicpsw_u97_180UOe.win"),
                },
                sd, false, false, false, true,
                new IAPData(getString(R.string.prj_p10_315), skuList[itemId11], thankYouMessage, false));
    }

    /**
     * Adds the basic projects at positions 0 to 2; although their ids are 74 to 76, they are added
     * first and so head the list.
     */
    public void addBasicSection() {
        int demo_size = demos.size();
        SectionData sd = new SectionData(getString(R.string.section_basic), demo_size);  //section 0

        // The first list row, itemId74, added without IAPData.
        addDemoItem(itemId74, R.drawable.icon_dev_led_x8, proIndex, getString(R.string.prj_led_chaser), getString(R.string.prj_led_chaser_desc),
                "led_chaser/html/arduino_pcf8574_led_chaser.html", new String[]{"led_chaser/arduino_pcf8574_led_001_prj.zip",
                        "led_chaser/arduino_pcf8574_led.pdf",
                },
                sd, true, false, false, true);

        //75. Bluetooth LED chaser
        addDemoItemWithIap(itemId75, R.drawable.icon_dev_led_x8, proIndex, getString(R.string.prj_bt_led_chaser), getString(R.string.prj_led_chaser_desc),
                "led_chaser_bt/html/arduino_ble_led_chaser.html", new String[]{"led_chaser_bt/arduino_ble_led_chaser_prj.zip",
                        "led_chaser_bt/arduino_ble_led_chaser.pdf",
                },
                sd, true, true, false, true,
                new IAPData(getString(R.string.prj_bt_led_chaser), skuList[itemId75], thankYouMessage, false));

        //76. 6 digit clock display
        addDemoItem(itemId76, R.drawable.icon_6dig_clock_display, proIndex, getString(R.string.prj_6dig_clock_display), "",
                "6dig_clock_display/html/arduino_6digit_contdown.html", new String[]{"6dig_clock_display/arduino_6digit_countdown_001.prj.zip",
                        "6dig_clock_display/arduino_6digit_7segment_countdown_timer.pdf",
                },
                sd, true, false, false, true);
    }

    /**
     * Adds the single SPI SRAM project at position 41; its sku comes from skuList[31].
     */
    public void addMemorySection() {
        int demo_size = demos.size();
        SectionData sd = new SectionData(getString(R.string.prj_section_memory), demo_size);

        //31.   Sram sku_arduino_23lv512
        addDemoItemWithIap(itemId31, R.drawable.icon_23lc512, proIndex, getString(R.string.prj_23lv512), getString(R.string.prj_23lv512_desc), "23lc512_spi_sram/html/arduino_23lc512.html",
                new String[]{
                        AssetPathDecoder.decode("26549qe164_xro_uxfo/ftjzktt_88ni038_rxo.f"),
                        AssetPathDecoder.decode("82705sk780_zxk_athu/hzfbqpv_40te294.xfm"),
                },
                sd, false, false, false, true,
                new IAPData(getString(R.string.prj_23lv512), skuList[itemId31], thankYouMessage, false));
    }

    /**
     * Adds the IoT projects starting at position 53. The first row passes bIsBLE and bPurchased as
     * true and the direct web view flag as false. Its IAPData still starts unpurchased, and
     * onDemoSelected reads only that, so it stays for sale until queryPurchases marks it.
     */
    public void addIotSection() {
        int demo_size = demos.size();
        SectionData sd = new SectionData(getString(R.string.iot), demo_size);  //section 10

        // 42.Environment sensor to thingspeak
        addDemoItemWithIap(itemId42, R.drawable.icon_environment_iot_128, proIndex, getString(R.string.environment_iot),
                getString(R.string.prj_arduino_environment_thingspeak_desc), "environment_iot/html/environment_sensor_iot_wifi.html",
                new String[]{AssetNameDecoder.decode("7lucpyvutlua_pva/hykbpuv_lucpyvutlua_zluzvy_PVA_997h_wyq.wgw"),
                        AssetNameDecoder.decode("7lucpyvutlua_pva/hykbpuv_lucpyvutlua_zluzvy_pva.wkm"),
                },
                sd, false, true, true, false,
                new IAPData(getString(R.string.environment_iot), skuList[itemId42], thankYouMessage, false));

        // 43.IFTTT 18b20
        addDemoItemWithIap(itemId43, R.drawable.icon_18b20_ifttt, proIndex, getString(R.string.prj_arduino_18b20_ifttt), getString(R.string.prj_arduino_18b20_ifttt_desc),
                "18b20_ifttt/html/arduino_18b20_ifttt.html",
                new String[]{"18b20_ifttt/arduino_18b20_ifttt_prj.z",
                        "18b20_ifttt/arduino_18b20_iot_ifttt.pdf",
                },
                sd, false, false, false, true,
                new IAPData(getString(R.string.prj_arduino_18b20_ifttt), skuList[itemId43], thankYouMessage, false));

        // 44. SMS 18b20
        addDemoItemWithIap(itemId44, R.drawable.icon_18b20_sms, proIndex, getString(R.string.prj_arduino_18b20_sms), getString(R.string.prj_arduino_18b20_sms_desc),
                "18b20_sms/html/arduino_18b20_sms.html",
                new String[]{"18b20_sms/arduino_18b20_iot_sms_prj.z",
                        "18b20_sms/arduino_18b20_iot_sms.pdf",
                },
                sd, false, false, false, true,
                new IAPData(getString(R.string.prj_arduino_18b20_sms), skuList[itemId44], thankYouMessage, false));
    }

    /**
     * Adds the RS485 and CAN bus weather station projects at positions 56 and 57.
     */
    public void addWeatherStationSection() {
        int demo_size = demos.size();
        SectionData sd = new SectionData(getString(R.string.weather_station), demo_size);  //section 11

        // 63. Weather Station using RS485
        addDemoItemWithIap(itemId63, R.drawable.icon_weather_station_rs485, proIndex, getString(R.string.weather_station_using_rs485), "",
                "weather_station_rs485/html/arduino_rs485_weather.html",
                new String[]{AssetPathDecoder.decode("897enhbqlz_zbjaqxu_az272/jyldpvx_zb164_enhbqlz_zbjaqxu_yyr.g"),
                        AssetPathDecoder.decode("815effbijz_xbbyqps_sx290/bwlvnvp_zt966_effbijz_xbbyqps.qin"),
                },
                sd, true, false, false, true,
                new IAPData(getString(R.string.weather_station_using_rs485), skuList[itemId63], thankYouMessage, false));

        // 64. Weather Station using CAN bus
        addDemoItemWithIap(itemId64, R.drawable.icon_weather_station_canbus, proIndex, getString(R.string.weather_station_using_canbus), "",
                "weather_station_canbus/html/arduino_can_bus_weather.html",
                new String[]{AssetPathDecoder.decode("215yffvijt_xvbykps_dfpczu/ftezkot_dfp_gwt_yffvijt_xvbykps_qwl.e"),
                        AssetPathDecoder.decode("882emcbpgz_ubivqwp_kcvjwa/czlwqvq_kcv_dca_emcbpgz_ubivqwp.xfn"),
                },
                sd, true, false, false, true,
                new IAPData(getString(R.string.weather_station_using_canbus), skuList[itemId64], thankYouMessage, false));
    }

    /**
     * Receives the results of purchase flows started by launchPurchaseFlow. Only an OK result with
     * a non-null list is handled, one purchase at a time through handlePurchase; cancelled or
     * failed flows change nothing.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

        if ((billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) && (purchases != null)) {
            for (int i = 0; i < purchases.size(); i++) {
                Purchase purchase = purchases.get(i);
                handlePurchase(purchase);
            }
            // This refresh runs before any acknowledgement finishes; the acknowledge callback
            // posts a second refresh once the item is marked bought.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reconnecting on every resume rebuilds billingClient and queries prices and purchases again,
     * so purchases made while the screen was hidden show up on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        connectBillingClient();
    }

    /**
     * Static, so it holds no hidden reference to the activity; the WeakReference lets a finished
     * activity be collected while refresh messages are still queued.
     */
    private static class WeakHandler extends Handler {
        private final WeakReference<Activity_arduino_demo> activityRef;

        public WeakHandler(Activity_arduino_demo activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity_arduino_demo activity = this.activityRef.get();
            // A message is dropped if the activity is already gone or arg2 is not 1000.
            if ((msg != null) && (msg.arg2 == 1000) && (activity != null)) {
                activity.onAsyncUpdateListView(msg);
            }
        }
    }

    /**
     * Redraws every row from demos, picking up purchase flags changed by the billing callbacks.
     */
    public void onAsyncUpdateListView(Message msg) {
        Log.d(TAG, "onAsync_update_listview: ");
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets up the toolbar and list, fills demos before the adapter is created, and installs the
     * handler that billing callbacks later need. The billing connection itself starts in onResume,
     * which runs after this method.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arduino_demo);
        setTitle(getString(R.string.ARDUINO));
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.ARDUINO);
        ActivityHelper.setupActivity(this);
        myApp = (Myapp) getApplication();

        // findViews must precede setAdapter, and addAllSections must finish before the adapter is
        // built so it starts with all 79 rows.
        findViews();
        addAllSections();
        handler = new WeakHandler(this);
        // Replaces the field's initial Random with one seeded from the current time.
        random = new Random(System.currentTimeMillis());
        // The adapter is given the same demos list, so flag changes made on its items show after
        // notifyDataSetChanged.
        adapter = new DemoListAdapter(context, demos);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView parent, View view, int position, long id) {
                                                // The clicked position is passed straight to
                                                // onDemoSelected as an index into demos.
                                                onDemoSelected(position);
                                            }
                                        }
        );

        Bundle b = getIntent().getExtras();
        if (b != null) {
            // Bundle.getInt returns 0 when the key is missing, so extras without "listview_id"
            // scroll to itemId0, the I2C LCM row at position 3.
            int listview_id = b.getInt("listview_id");
            scrollToItemWithId(listview_id);
        }

    }

    /**
     * Builds full asset paths for one demo, prefers localized variants, logs any missing asset and
     * appends the DemoData to demos. strAssetPdf is rewritten in place and must hold at least one
     * entry, because its first element is passed separately to setData. Missing assets only log an
     * error; the item is still added.
     */
    public void addDemoItem(int listview_id, int drawable_id, int project_type, String title, String desc, String website_path, String[] strAssetPdf, SectionData sd,
                            boolean bWireless, boolean bIsBLE, boolean bPurchased, boolean bShowWebViewDirect) {
        // e.g. proIndex and "p10/html/arduino_p10.html" give
        // "projects/arduino/pro/p10/html/arduino_p10.html".
        String strFullWebPath = basePath + flavors[project_type] + "/" + website_path;
        String strFullWebPath_cn = AssetLocalizer.localize(context, strFullWebPath);
        // The localized path replaces the default only if that asset exists, so an unlocalized
        // project keeps its default page.
        boolean chinese_html = CommonUtil.assetExists(context, strFullWebPath_cn);  //check if file exists ?
        if (chinese_html) {
            strFullWebPath = strFullWebPath_cn;
        }

        //pdf path
        for (int i = 0; i < strAssetPdf.length; i++) {
            strAssetPdf[i] = basePath + flavors[project_type] + "/" + strAssetPdf[i];
            String ext = CommonUtil.getFileExtension(strAssetPdf[i]);
            // The extension test ignores case, so "PDF" also qualifies; names ending in ".z" or
            // ".zip" never do.
            if (ext.compareToIgnoreCase("pdf") == 0) {
                String strPdf_cn = AssetLocalizer.localize(context, strAssetPdf[i]);
                if (CommonUtil.assetExists(context, strPdf_cn)) {
                    strAssetPdf[i] = strPdf_cn;
                }
            }
        }

        // Runs after localization, so the check covers the paths actually stored in the item.
        if (!checkAssetsExist(strFullWebPath, strAssetPdf)) {
            Log.e(TAG, "Add_List_item_with_android: listview_id " + listview_id);
        }

        DemoData item = new DemoData();
        // strFullWebPath is passed in two argument slots, and project_type != freeIndex is true
        // for every item in this class.
        item.setData(listview_id, drawable_id, title, desc, strFullWebPath, strAssetPdf[0], strAssetPdf, (project_type != freeIndex), sd, bWireless, strFullWebPath,
                bPurchased, bIsBLE, bShowWebViewDirect);
        demos.add(item);
    }

    /**
     * Same path building and checking as addDemoItem, then attaches the IAPData and sets
     * isIapItem, which gives the item the sku that product and purchase queries match against.
     */
    public void addDemoItemWithIap(int listview_id, int drawable_id, int project_type, String title, String desc, String website_path, String[] strAssetPdf,
                                   SectionData sd, boolean bWireless, boolean bIsBLE, boolean bPurchased, boolean bShowWebDirect, IAPData iap) {
        String strFullWebPath = basePath + flavors[project_type] + "/" + website_path;
        String strFullWebPath_cn = AssetLocalizer.localize(context, strFullWebPath);
        // As in addDemoItem, the localized page wins only when that asset exists.
        if (CommonUtil.assetExists(context, strFullWebPath_cn)) {
            strFullWebPath = strFullWebPath_cn;
        }

        for (int i = 0; i < strAssetPdf.length; i++) {
            strAssetPdf[i] = basePath + flavors[project_type] + "/" + strAssetPdf[i];
            String ext = CommonUtil.getFileExtension(strAssetPdf[i]);
            if (ext.compareToIgnoreCase("pdf") == 0) {
                String strPdf_cn = AssetLocalizer.localize(context, strAssetPdf[i]);
                if (CommonUtil.assetExists(context, strPdf_cn)) {
                    strAssetPdf[i] = strPdf_cn;
                }
            }
        }

        if (!checkAssetsExist(strFullWebPath, strAssetPdf)) {
            Log.e(TAG, "Add_List_item_with_android: listview_id " + listview_id);
        }

        DemoData item = new DemoData();
        item.setData(listview_id, drawable_id, title, desc, strFullWebPath, strAssetPdf[0], strAssetPdf, (project_type != freeIndex), sd, bWireless, strFullWebPath,
                bPurchased, bIsBLE, bShowWebDirect);
        // The IAPData is attached after setData, so its purchased flag, false for every caller, is
        // what onDemoSelected reads, whatever bPurchased was.
        item.iapData = iap;
        item.isIapItem = true;  // iap item
        demos.add(item);
    }


    /**
     * Returns true only if the HTML asset and every entry in strPdf exist. The loop visits every
     * entry without stopping early, but one missing file keeps the result false. With an empty
     * array the result is the HTML check alone.
     */
    public boolean checkAssetsExist(String strAssetHtml, String[] strPdf) {
        boolean res = CommonUtil.assetExists(context, strAssetHtml);

        for (int i = 0; i < strPdf.length; i++) {
            boolean file_exists = CommonUtil.assetExists(context, strPdf[i]);
            // e.g. HTML present, first entry present, second missing: res goes true, true, then
            // false, and false is returned.
            if (res && file_exists) {
                res = true;
            } else {
                res = false;
            }
        }
        return res;
    }

    /**
     * Finds the row whose listviewId equals listview_id and scrolls to it. If several rows match,
     * the last wins; if none match, index stays 0 and the list scrolls to the top. For example, id
     * 34 gives position 44.
     */
    public void scrollToItemWithId(int listview_id) {
        int index = 0;
        for (int i = 0; i < demos.size(); i++) {
            if (listview_id == demos.get(i).listviewId) {
                index = i;
            }
        }
        scrollToPositionDelayed(25, index);
    }

    /**
     * Scrolls after a delay through a new Handler on the calling thread, so the scroll runs after
     * onCreate returns instead of during it. Any exception from the scroll is swallowed, so a bad
     * position causes no crash.
     */
    public void scrollToPositionDelayed(long delay_time_ms, final int position) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    listView.smoothScrollToPosition(position);
                } catch (Exception e) {
                }
            }
        }, delay_time_ms);
    }
}
