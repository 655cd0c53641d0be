/*
 * Keeps the app's local SQLite data: table and column names, their create statements, an inner
 * SQLiteOpenHelper, and methods that copy model objects to and from rows. Every insert, get,
 * update and delete method first calls open(), which fills the shared db field only when it is
 * null; close() releases the helper and clears the field. Writes follow three patterns: wipe a
 * table and reinsert a fresh list, update-or-insert keyed on one column through isRecordExists, or
 * append to a queue table whose autoincrement id is later handed to a delete method. Readers run
 * rawQuery with bound arguments, copy each row into a new model, and return an empty list or a
 * default model when nothing matches.
 */
package com.nd.hp.nd_database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.nd.hp.nd_model.NdAcceptStockItemDetailsModel;
import com.nd.hp.nd_model.NdConsumerOrderInfoModel;
import com.nd.hp.nd_model.NdCurrentPendingStockModel;
import com.nd.hp.nd_model.NdCustPlaceOrderModel;
import com.nd.hp.nd_model.NdCustomerModel;
import com.nd.hp.nd_model.NdCylinderDtlModel;
import com.nd.hp.nd_model.NdCylinderItemIdModel;
import com.nd.hp.nd_model.NdDeliveryBoyAcceptStockModel;
import com.nd.hp.nd_model.NdDeliveryBoyDetailsModel;
import com.nd.hp.nd_model.NdDeliveryBoyStockTransferModel;
import com.nd.hp.nd_model.NdGodownInvoiceModel;
import com.nd.hp.nd_model.NdGodownItemReceiptHistoryModel;
import com.nd.hp.nd_model.NdGodownStockAllotModel;
import com.nd.hp.nd_model.NdGodownStockAllotmentHistoryItemModel;
import com.nd.hp.nd_model.NdGodownStockAllotmentHistoryModel;
import com.nd.hp.nd_model.NdGodownStockModel;
import com.nd.hp.nd_model.NdItemImbalanceHistoryModel;
import com.nd.hp.nd_model.NdItemModel;
import com.nd.hp.nd_model.NdItemReturnItemDetailsModel;
import com.nd.hp.nd_model.NdItemReturnModel;
import com.nd.hp.nd_model.NdOfflineInstantSaleUnRegModel;
import com.nd.hp.nd_model.NdOfflinePaymentDetailsModel;
import com.nd.hp.nd_model.NdOpeningSelledTransferredStockModel;
import com.nd.hp.nd_model.NdStockAcceptCancelModel;
import com.nd.hp.nd_model.NdStockAcceptModel;
import com.nd.hp.nd_model.NdStockTransHistoryItemModel;
import com.nd.hp.nd_model.NdStockTransferOfflineModel;
import com.nd.hp.nd_model.NdVehicleDetailsModel;

import java.util.ArrayList;

/**
 * Each instance owns its own DBHelper and its own lazily opened SQLiteDatabase, so two adapters
 * built from the same Context work on the same file through two separate helpers.
 */
public class NdDatabaseAdapter {

	/**
	 * Single file that holds every table below; it is passed to the helper in the constructor and
	 * is only created on disk when open() first asks for a writable database.
	 */
	private static final String DATABASE_NAME = "nd_database.db";
	/**
	 * Shared handle used by every query method. It stays null until open() succeeds and is set
	 * back to null by close(); isRecordExists and isCylinderItemExists read it without calling
	 * open(), so they depend on the calling method having opened it first.
	 */
	SQLiteDatabase db;
	/**
	 * Schema version handed to SQLiteOpenHelper. Raising it makes the helper call onUpgrade, which
	 * only reruns onCreate; because every create statement uses "if not exists", new tables would
	 * appear but existing tables would keep their old columns and rows.
	 */
	int VERSION = 1;
	/**
	 * Table names. Each one is used both inside its create statement and in the queries below, so
	 * renaming a constant makes new code look for a new table while an existing database file
	 * still holds the old one.
	 */
	private static final String TABLE_ND_ACCEPT_STOCK = "nd_accept_stock";
	private static final String	TABLE_ND_CYLINDER_ITEM_DETAILS = "nd_cylinder_item_id";
	private static final String TABLE_ND_DELIVERY_BOY_DETAILS = "nd_delivery_boy_details";
	private static final String TABLE_ND_VEHICLE_DETAILS = "vehicle_no_details";
	private static final String TABLE_ND_ACCEPT_STOCK_ITEM_DETAILS = "nd_accept_stock_item_details";
	private static final String TABLE_ND_CURRENT_STOCK = "current_available_stock";
	private static final String TABLE_ND_PENDING_STOCK = "current_pending_stock";
	private static final String TABLE_ND_DELIVERED_STOCK = "current_delivered_stock";
	private static final String TABLE_OFFLINE_ACCEPTED_STOCK_DEL_BOY = "nd_offline_accepted_stock";
	private static final String TABLE_OFFLINE_ACCEPT_ORDER = "nd_offline_accept_order";
	private static final String TABLE_OFFLINE_ORDER_CONFIRMATION = "nd_offline_order_confirmation";
	private static final String TABLE_OFFLINE_PAYMENT_CONFIRMATION = "nd_offline_payment_confirmation";
	private static final String TABLE_OFFLINE_STOCK_TRANSFER = "nd_offline_stock_transfer";
	private static final String TABLE_ND_ITEM_IMBALANCE_HISTORY = "nd_item_imbalance_history";
	private static final String TABLE_OFFLINE_INSTANT_SALE_UN_REG = "nd_offline_instant_sale_un_reg";
	private static final String TABLE_ND_CUSTOMER = "nd_customer";
	private static final String TABLE_ND_PLACE_ORDER = "nd_place_order";
	private static final String TABLE_ND_ORDER_DETAILS_MASTER = "nd_order_details_master";
	private static final String TABLE_ND_GODOWN_INVOICE = "nd_godown_invoice";
	private static final String TABLE_ND_GODOWN_STOCK_ALLOTMENT = "nd_godown_allotment";
	private static final String TABLE_ND_GODOWN_STOCK_ALLOTMENT_HISTORY = "nd_godown_stock_allotment_history";
	private static final String TABLE_ND_GODOWN_STOCK_ALLOTMENT_ITEM = "nd_godown_stock_allotment_item";
	private static final String TABLE_ND_GODOWN_STOCK_ACCEPT_CANCEL = "nd_godown_stock_accept_cancel";
	private static final String TABLE_ND_PENDING_GODOWN_STOCK_ACCEPT = "nd_pending_godown_stock_accept";
	private static final String TABLE_ND_GODOWN_STOCK_ACCEPT_ITEM = "nd_godown_stock_accept_item";
	private static final String TABLE_ND_GODOWN_STOCK_DETAILS = "nd_godown_stock_details";
	private static final String TABLE_ND_GODOWN_ITEM_RECEIPT_HISTORY = "nd_godown_item_receipt_history";
	private static final String TABLE_ND_GODOWN_ITEM_RETURN = "nd_godown_item_return";
	private static final String TABLE_ND_GODOWN_ITEM_RETURN_ITEM_DETAILS = "nd_godown_item_return_item_details";
	private static final String TABLE_ND_OPENING_STOCK = "nd_del_boy_opening_stock";
	private static final String TABLE_ND_STOCK_DAILY_IMBALANCE = "nd_del_boy_item_imbalance";
	private static final String TABLE_ND_SELLED_STOCK = "nd_del_boy_selled";
	private static final String TABLE_ND_TRANSFERRED_STOCK = "nd_del_boy_transferred_stock";
	private static final String TABLE_ND_STOCK_TRANSFER_HISTORY = "del_boy_stock_transfer_history";
	private static final String TABLE_ND_STOCK_TRANSFER_HISTORY_ITEMS = "del_boy_stock_transfer_history_items";
	/**
	 * Kept from the constructor; the helper receives the same Context separately when it is built.
	 */
	private Context context;
	/**
	 * Columns of the delivery boy accept-stock table, all stored as TEXT. Readers treat an
	 * is_accepted value equal to the four-letter text "null" as still pending and any other
	 * non-NULL value as already decided.
	 */
	public static final String ACCEPT_STOCK_ALLOTMENT_DATE_TIME = "allotment_date_time";
	public static final String ACCEPT_STOCK_GODOWN_KEEPER_NAME = "godown_keeper_name";
	public static final String ACCEPT_STOCK_STOCK_ALL_ID = "stock_allotment_id";
	public static final String ACCEPT_STOCK_VEHICLE_NUMBER = "vehicle_number";
	public static final String ACCEPT_STOCK_IS_ACCEPTED = "is_accepted";
	public static final String ACCEPT_STOCK_ACCEPTED_DATE = "accepted_date";
	public static final String ACCEPT_STOCK_TOTAL_QUANTITY = "total_quantity";
	public static final String ACCEPT_STOCK_REASON = "reason";
	/**
	 * delivery_boy_id is the update-or-insert key in insertDeliveryBoyDetails, and the active
	 * status is compared against the exact text "Active" when getDeliveryBoyNameList builds its
	 * list.
	 */
	public static final String DELIVERY_BOY_ID = "delivery_boy_id";
	public static final String DELIVERY_BOY_NAME = "delivery_boy_name";
	public static final String DELIVERY_BOY_ACTIVE_STATUS = "delivery_boy_active_status";
	/**
	 * vehicle_id is the update-or-insert key, while vehicle_no is the lookup key for
	 * getVehicleCapacity and getVehicleId, which both parse the stored text with Integer.parseInt.
	 */
	public static final String VEHICLE_DETAILS_VEHICLE_ID = "vehicle_id";
	public static final String VEHICLE_DETAILS_VEHICLE_NO = "vehicle_no";
	public static final String VEHICLE_DETAILS_VEHICLE_CAPACITY = "vehicle_capacity";
	public static final String VEHICLE_DETAILS_DISTRIBUTOR_ID = "distributor_id";
	/**
	 * Item rows under an accepted allotment are identified by the pair allotment_id plus
	 * item_short_description; insertAcceptStockItemDetails updates the row for a pair that already
	 * exists instead of adding a second one.
	 */
	public static final String ITEM_DETAILS_ALLOTMENT_ID = "allotment_id";
	public static final String ITEM_DETAILS_ITEM_DESCRIPTION = "item_description";
	public static final String ITEM_DETAILS_ITEM_SHORT_DESCRIPTION = "item_short_description";
	public static final String ITEM_DETAILS_ITEM_QUANTITY = "item_quantity";
	/**
	 * item_id keys insertCylinderIds, while the name lookups (id, price, imbalances) all match on
	 * item_short_description. Price is parsed with Float.parseFloat when read, and the two
	 * imbalance columns are filled only by insertCylinderType.
	 */
	public static final String CYLINDER_TYPE_ITEM_ID = "item_id";
	public static final String CYLINDER_TYPE_STOCK_IMBALANCE = "stock_imbalance";
	public static final String CYLINDER_TYPE_ACCOUNT_IMBALANCE = "account_imbalance";
	public static final String CYLINDER_TYPE_ITEM_DESCRIPTION = "item_description";
	public static final String CYLINDER_TYPE_SHORT_DESCRIPTION = "item_short_description";
	public static final String CYLINDER_TYPE_ITEM_PRICE = "item_price";
	public static final String CYLINDER_TYPE_HOLDING_QTY = "holding_qty";
	/**
	 * One column set shared by the current, pending and delivered stock tables; only the delivered
	 * table also has delivered_quantity. Quantities are kept as text and parsed with
	 * Integer.parseInt wherever arithmetic or filtering needs a number.
	 */
	public static final String CURRENT_PENDING_STOCK_ITEM_ID = "item_id";
	public static final String CURRENT_PENDING_STOCK_FILLED_QUANTITY = "filled_quantity";
	public static final String CURRENT_PENDING_STOCK_EMPTY_QUANTITY = "empty_quantity";
	public static final String CURRENT_PENDING_STOCK_ORDER_QUANTITY = "order_quantity";
	public static final String CURRENT_PENDING_STOCK_DELIVERED_QUANTITY = "delivered_quantity";
	public static final String CURRENT_PENDING_STOCK_ITEM_DES = "item_description";
	public static final String CURRENT_PENDING_STOCK_ITEM_SHORT_DES = "item_short_description";
	/**
	 * allotment_id is both the update-or-insert key and the delete key of the offline
	 * accepted-stock table, so at most one queued row exists per allotment.
	 */
	public static final String OFFLINE_ACCEPTED_STOCK_ALLOT_ID = "allotment_id";
	public static final String OFFLINE_ACCEPTED_STOCK_DELIVERY_BOY_ID = "delivery_boy_id";
	public static final String OFFLINE_ACCEPTED_STOCK_DIST_ID = "dist_id";
	/**
	 * Offline accepted orders are appended without a uniqueness check, so one order id can sit in
	 * several rows; deleteOfflineAcceptedOrder removes all of them at once because it deletes by
	 * order id.
	 */
	public static final String OFFLINE_ACCEPTED_ORDER_ORDER_ID = "offline_accepted_order_id";
	public static final String OFFLINE_ACCEPTED_ORDER_DATE_TIME = "offline_accepted_order_date_time";
	/**
	 * In the offline confirmation, payment, stock transfer and instant sale tables the id column
	 * is the integer autoincrement primary key itself, so the id read back by each get method is
	 * exactly the value to pass to the matching delete method.
	 */
	public static final String OFFLINE_ORDER_CONFIRMATION_ORDER_STRING = "offline_order_con_order_data";
	public static final String OFFLINE_ORDER_CONFIRMATION_ID = "offline_order_con_id";
	public static final String OFFLINE_ORDER_PAYMENT_ID = "offline_order_payment_id";
	public static final String OFFLINE_ORDER_PAYMENT_DETAILS_STRING = "offline_order_payment_details";
	public static final String OFFLINE_STOCK_TRANSFER_ID = "offline_stock_transfer_id";
	public static final String OFFLINE_STOCK_TRANSFER_ITEM_STRING = "offline_stock_transfer_item_string";
	public static final String OFFLINE_STOCK_TRANSFER_DETAILS_STRING = "offline_stock_transfer_details_string";
	public static final String OFFLINE_INSTANT_UNREG_SALE_ID = "offline_insatnt_sale_unreg_id";
	public static final String OFFLINE_INSTANT_UNREG_SALE_ORDER_STRING = "offline_instant_sale_unreg_order_string";

	/**
	 * Each place-order row stores prepared order and item detail strings plus a date and the
	 * internet marker; getPendingPlaceOrderList selects the rows whose internet value equals 0.
	 */
	public static final String PLACCE_ORDER_ORDER_DETAILS = "order_details";
	public static final String PLACCE_ORDER_ITEM_DETAILS = "item_details";
	public static final String PLACCE_ORDER_DATE = "date";
	public static final String PLACCE_ORDER_INTERNET = "internet";

	/**
	 * Godown invoices follow the same layout as placed orders: two detail strings, a date and the
	 * internet marker, appended by insertGodownInvoiceData and removed one at a time by row id.
	 */
	public static final String GODOWN_INVOICE_DETAILS = "invoice_dtl";
	public static final String GODOWN_INVOICE_ITEM_DETAILS = "item_dtl";
	public static final String GODOWN_INVOICE_DATE = "date";
	public static final String GODOWN_INVOICE_INTERNET = "internet";


	/**
	 * Godown stock rows are looked up by item_description, not item_id, in getItemId,
	 * getAvailableStock and getAvailableStockEmptyCountGodownKeeper, so those lookups depend on
	 * descriptions being distinct.
	 */
	public static final String GODOWN_STOCK_ITEM_ID = "item_id";
	public static final String GODOWN_STOCK_EMPTY_QUANTITY = "empty_quantity";
	public static final String GODOWN_STOCK_FILLED_QUANTITY = "filled_quantity";
	public static final String GODOWN_STOCK_ITEM_DESCRIPTION = "item_description";

	/**
	 * invoice_date drives the range filter in getItemReceiptHistory, and both dates are cut at
	 * their first space when read back, keeping only the part before it.
	 */
	public static final String GODOWN_ITEM_RECEIPT_HISTORY_INVOICE_DATE = "invoice_date";
	public static final String GODOWN_ITEM_RECEIPT_HISTORY_RECEIPT_DATE = "receipt_date";
	public static final String GODOWN_ITEM_RECEIPT_HISTORY_INVOICE_NUMBER = "invoice_number";
	public static final String GODOWN_ITEM_RECEIPT_HISTORY_INVOICE_QTY = "quantity";
	public static final String GODOWN_ITEM_RECEIPT_HISTORY_ITEM_VEHICLE_NO = "vehicle_no";
	public static final String GODOWN_ITEM_RECEIPT_HISTORY_ITEM_SHORT_DESC = "item_description";

	/**
	 * Godown allotment rows reuse the date and internet column names of the place-order and
	 * invoice tables, which is why the create statements name them by different constants.
	 */
	public static final String GODOWN_STOCK_ALLOTMENT_DATE = "date";
	public static final String GODOWN_STOCK_ALLOTMENT_INTERNET = "internet";

	/**
	 * allotment_date drives the range filter of getGodownStockAllotmentHistory; the whole table is
	 * replaced each time insertGodownStockAllotmentHistory runs.
	 */
	public static final String GODOWN_STOCK_ALLOTMENT_HISTORY_ID = "allotment_id";
	public static final String GODOWN_STOCK_ALLOTMENT_HISTORY_ALLOTED_DATE = "allotment_date";
	public static final String GODOWN_STOCK_ALLOTMENT_HISTORY_IS_ACCEPTED = "is_accepted";
	public static final String GODOWN_STOCK_ALLOTMENT_HISTORY_ALLOTMENT_NO = "allotment_no";
	public static final String GODOWN_STOCK_ALLOTMENT_HISTORY_DISTRIBUTOR_ID = "distributor_name";
	public static final String GODOWN_STOCK_ALLOTMENT_HISTORY_ACCEPTED_DATE = "accepted_date";
	public static final String GODOWN_STOCK_ALLOTMENT_HISTORY_DELIVERY_BOY_NAME = "delivery_boy_name";
	public static final String GODOWN_STOCK_ALLOTMENT_HISTORY_VEHICLE_NO = "vehicle_no";

	/**
	 * The allotment queue stores the allotment header and its items as two text fields per row
	 * rather than in separate tables.
	 */
	public static final String GODOWN_STOCK_ALLOTMENT_STOCK_DTL = "stock_dtl";
	public static final String GODOWN_STOCK_ALLOTMENT_ITEM_DTL = "item_dtl";

	/**
	 * allotment_id links these item rows to a row of the allotment history table;
	 * getGodownStockAllotmentHistoryItems filters on it.
	 */
	public static final String GODOWN_STOCK_ALLOTMENT_ITEM_ALLOTMENT_ID = "allotment_id";
	public static final String GODOWN_STOCK_ALLOTMENT_ITEM_ID = "item_id";
	public static final String GODOWN_STOCK_ALLOTMENT_ITEM_DESCRIPTION = "item_description";
	public static final String GODOWN_STOCK_ALLOTMENT_ITEM_SHORT_DES = "item_short_description";
	public static final String GODOWN_STOCK_ALLOTMENT_ITEM_QUANTITY = "item_quantity";

	/**
	 * return_id links item rows to the godown item return header table, which uses the same column
	 * text through GODOWN_ITEM_RETURN_RETURN_ID.
	 */
	public static final String GODOWN_ITEM_RETURN_ITEM_RETURN_ID = "return_id";
	public static final String GODOWN_ITEM_RETURN_ITEM_DESCRIPTION = "item_description";
	public static final String GODOWN_ITEM_RETURN_EMPTY_QUANTITY = "empty_quantity";
	public static final String GODOWN_ITEM_RETURN_DEFECTIVE_QUANTITY = "defective_quantity";

	/**
	 * Reused as the full column set of three tables (opening, sold and transferred stock), each
	 * row holding a short description with filled and empty counts.
	 */
	public static final String OPENING_STOCK_FILLED_QUANTITY = "filled_quantity";
	public static final String OPENING_STOCK_EMPTY_QUANTITY = "empty_quantity";
	public static final String OPENING_STOCK_ITEM_SHORT_DESCRIPTION = "short_description";

	/**
	 * item_quantity holds a stock imbalance value; getDelBoyItemImbalance keeps only rows where it
	 * parses to a number greater than zero.
	 */
	public static final String IMBALANCE_ITEM_DESCRIPTION = "item_short_description";
	public static final String IMBALANCE_ITEM_QUANTITY = "item_quantity";
	/**
	 * stock_transfer_id is the update-or-insert key in insertStockTransferHistory and links to the
	 * item rows below, while stock_transfer_date drives the history range filter.
	 */
	public static final String STOCK_TRANSFER_HISTORY_TRANS_ID = "stock_transfer_id";
	public static final String STOCK_TRANSFER_HISTORY_TRANS_NO = "stock_transfer_no";
	public static final String STOCK_TRANSFER_HISTORY_TRANS_DATE = "stock_transfer_date";
	public static final String STOCK_TRANSFER_HISTORY_TRANS_VEHICLE_NO = "stock_transfer_vehicle_no";
	public static final String STOCK_TRANSFER_HISTORY_TRANSFER_TO = "stock_transfer_to";
	public static final String STOCK_TRANSFER_HISTORY_NAME = "name";
	public static final String STOCK_TRANSFER_HISTORY_TOTAL_QUANTITY = "total_quantity";
	public static final String STOCK_TRANSFER_HISTORY_IS_ACCEPTED = "is_accepted";

	/**
	 * Item rows of a stock transfer, found by stock_transfer_id in getStockTransHistoryItems.
	 */
	public static final String STOCK_TRANSFER_HISTORY_ITEMS_TRANS_ID = "stock_transfer_id";
	public static final String STOCK_TRANSFER_HISTORY_ITEM_SHORT_DES = "short_description";
	public static final String STOCK_TRANSFER_HISTORY_ITEM_ITEM_ID = "item_id";
	public static final String STOCK_TRANSFER_HISTORY_ITEM_FILLED_Q = "filled_quantity";
	public static final String STOCK_TRANSFER_HISTORY_ITEM_EMPTY_Q = "empty_quantity";

	/**
	 * delivery_date drives the range filter of getItemImbalanceHistory; every value, quantities
	 * included, is stored and returned as text.
	 */
	public static final String ITEM_IMBALANCE_HISTORY_CON_NAME = "consumer_name";
	public static final String ITEM_IMBALANCE_HISTORY_CON_NUMBER = "consumer_number";
	public static final String ITEM_IMBALANCE_HISTORY_DELIVERED_DATE = "delivered_date";
	public static final String ITEM_IMBALANCE_HISTORY_DELIVERY_DATE = "delivery_date";
	public static final String ITEM_IMBALANCE_HISTORY_EMPTY_IMBALANCE = "empty_imbalance";
	public static final String ITEM_IMBALANCE_HISTORY_EMPTY_QUANTITY = "empty_quantity";
	public static final String ITEM_IMBALANCE_HISTORY_FILLED_IMBALANCE = "filled_imbalance";
	public static final String ITEM_IMBALANCE_HISTORY_FILLED_QUANTITY = "filled_quantity";
	public static final String ITEM_IMBALANCE_HISTORY_ITEM_ID = "item_id";
	public static final String ITEM_IMBALANCE_HISTORY_ITEM_NAME = "item_name";
	public static final String ITEM_IMBALANCE_HISTORY_ORDER_QUANTITY = "order_quantity";
	public static final String ITEM_IMBALANCE_HISTORY_STAFF_NAME = "staff_name";

	/**
	 * Header columns of a godown item return; return_date drives the range filter of
	 * getItemReturnDetails.
	 */
	public static final String GODOWN_ITEM_RETURN_RETURN_ID = "return_id";
	public static final String GODOWN_ITEM_RETURN_DATE = "return_date";
	public static final String GODOWN_ITEM_DISTRIBUTOR_ID = "distributor_id";
	public static final String GODOWN_ITEM_VEHICLE_NO = "vehicle_no";
	public static final String GODOWN_ITEM_DRIVER_NAME = "driver_name";

	/**
	 * stock_transfer_id is the update-or-insert key of the accept-cancel table, while deletion
	 * goes by the autoincrement id that getAcceptedList returns.
	 */
	public static final String GODOWN_STOCK_ACCEPT_CANCEL_TRANSFER_ID = "stock_transfer_id";
	public static final String GODOWN_STOCK_ACCEPT_CANCEL_DISTRIBUTOR_ID = "distributor_id";
	public static final String GODOWN_STOCK_ACCEPT_CANCEL_GODOWN_KEEPER_ID = "godown_keeper_id";
	public static final String GODOWN_STOCK_ACCEPT_CANCEL_STATUS = "status";
	public static final String GODOWN_STOCK_ACCEPT_CANCEL_REMARK = "remark";

	/**
	 * A pending godown stock transfer is one whose is_accepted holds the text "null";
	 * accepted_date_time drives the history range, and both queries read the same table.
	 */
	public static final String GODOWN_PENDING_STOCK_ACCEPT_TRANSFER_ID = "stock_transfer_id";
	public static final String GODOWN_PENDING_STOCK_ACCEPT_ITEM_ID = "item_id";
	public static final String GODOWN_PENDING_STOCK_ACCEPT_IS_ACCEPTED = "is_accepted";
	public static final String GODOWN_PENDING_STOCK_ACCEPT_ACCEPTED_DATE_TIME = "accepted_date_time";
	public static final String GODOWN_PENDING_STOCK_ACCEPT_DELIVERY_BOY_NAME = "delivery_boy_name";
	public static final String GODOWN_PENDING_STOCK_ACCEPT_EMPTY_QTY = "empty_quantity";
	public static final String GODOWN_PENDING_STOCK_ACCEPT_FILLED_QTY = "filled_quantity";
	public static final String GODOWN_PENDING_STOCK_ACCEPT_ITEM_DESCRIPTION = "item_description";
	public static final String GODOWN_PENDING_STOCK_ACCEPT_TRANSFER_DATE = "transfer_date";
	public static final String GODOWN_PENDING_STOCK_ACCEPT_VEHICLE_NO = "vehicle_no";

	/**
	 * Item rows of a godown stock transfer, appended by insertGodownStockAcceptItem and cleared
	 * only as a whole by deleteStockAcceptItem.
	 */
	public static final String GODOWN_STOCK_ACCEPT_ITEM_STOCK_TRANSFER_ID = "stock_transfer_id";
	public static final String GODOWN_STOCK_ACCEPT_ITEM_ITEM_ID = "item_id";
	public static final String GODOWN_STOCK_ACCEPT_ITEM_ITEM_DESCRIPTION = "item_description";
	public static final String GODOWN_STOCK_ACCEPT_ITEM_ITEM_FILLED_QUANTITY = "filled_quantity";
	public static final String GODOWN_STOCK_ACCEPT_ITEM_ITEM_EMPTY_QUANTITY = "empty_quantity";

	/**
	 * orderId is the update-or-insert key of the customer table. cancel_order_flag and internet
	 * are written only by updateOrderStatus, so insertCustomerDetails leaves them untouched on
	 * update and NULL on a fresh insert.
	 */
	public static final String CUSTOMER_UNIQUE_CONSUMER_ID = "uniqueConsumerId";
	public static final String CUSTOMER_ORDER_ID = "orderId";
	public static final String CUSTOMER_ORDER_NO = "orderNo";
	public static final String CUSTOMER_DELIVERY_ADDRESS = "delivery_address";
	public static final String CUSTOMER_DELIVERY_BOY_NAME = "delivery_boy_name";
	public static final String CUSTOMER_DELIVERY_BOY_MOBILE_NO = "staff_mobile_no";
	public static final String CUSTOMER_EXP_DATE_TIME = "cust_exp_date_time";
	public static final String CUSTOMER_DELIVERED_DATE = "delivered_date";
	public static final String CUSTOMER_DELIVERY_BOY_EXP_DEL_DATE = "delivery_boy_exp_date";
	public static final String CUSTOMER_EMPTY_QUANTITY = "empty_quantity";
	public static final String CUSTOMER_FILLED_QUANTITY = "filled_quantity";
	public static final String CUSTOMER_IS_ACCEPTED = "is_accepted";
	public static final String CUSTOMER_ITEM_ID = "item_id";
	public static final String CUSTOMER_ITEM_DESCRIPTION = "item_description";
	public static final String CUSTOMER_ORDER_DATE = "order_date";
	public static final String CUSTOMER_ORDERED_QTY = "ordered_qty";
	public static final String CUSTOMER_ORDER_STATUS = "order_status";
	public static final String CUSTOMER_PAID_AMOUNT = "paid_amount";
	public static final String CUSTOMER_PAYMENT_TYPE = "payment_type";
	public static final String CUSTOMER_PRICE = "price";
	public static final String CUSTOMER_TOTAL_PRICE = "total_price";
	public static final String CUSTOMER_CANCEL_ORDER_FLAG = "cancel_order_flag";
	public static final String CUSTOMER_INTERNET = "internet";

	/**
	 * Order master rows are replaced wholesale by insertOrderDetails. The texts "PENDING" and
	 * "DELIVERED" in order_status are what the pending and history queries match, and
	 * updateOrderDeliveredStatus writes the latter.
	 */
	public static final String ORDER_DETAILS_ORDER_ID = "order_id";
	public static final String ORDER_DETAILS_CONSUMER_NAME = "consumer_name";
	public static final String ORDER_DETAILS_DELIVERY_ADDRESS = "delivery_address";
	public static final String ORDER_DETAILS_ORDER_QUANTITY = "order_quantity";
	public static final String ORDER_DETAILS_ITEM_DESC = "item_description";
	public static final String ORDER_DETAILS_TOTAL_PRICE = "total_price";
	public static final String ORDER_DETAILS_DELIVERY_DATE = "delivery_date";
	public static final String ORDER_DETAILS_DELIVERY_TIME = "delivery_time";
	public static final String ORDER_DETAILS_ORDER_STATUS = "order_status";
	public static final String ORDER_DETAILS_IS_ACCEPTED = "is_accepted";
	public static final String ORDER_DETAILS_ORDER_NO = "order_no";
	public static final String ORDER_DETAILS_ORDER_DATE = "order_date";
	public static final String ORDER_DETAILS_FILLED_DELIVERED = "filled_delivered";
	public static final String ORDER_DETAILS_EMPTY_RECEIVED = "empty_received";
	public static final String ORDER_CYLINDER_ITEM_DESC = "item_description";
	public static final String ORDER_DEL_BOY_EXP_DATE = "del_boy_expected_date";
	public static final String ORDER_DETAILS_CYLINDER_IMBALANCE = "cylinder_imbalance";
	public static final String ORDER_DETAILS_ORDER_CYLINDER_IMBALANCE = "cylinder_order_imbalance";
	public static final String ORDER_DETAILS_AMOUNT_IMBALANCE = "amount_imbalance";
	public static final String ORDER_DETAILS_CON_EXP_DEL_DATE = "cons_expe_del_date";
	public static final String ORDER_DETAILS_PAID_AMOUNT = "paid_amount";
	public static final String ORDER_DETAILS_PAYMENT_TYPE = "payment_type";

	/**
	 * SQL fragments padded with spaces so they can be joined directly; SELECT_STAR + FROM + table
	 * yields "select *  from table", and the doubled space is ignored by SQLite.
	 */
	private static final String AND = " and ";
	private static final String SELECT_STAR = "select * ";
	private static final String SELECT = "select ";
	private static final String FROM = " from ";
	private static final String BETWEEN = " between ";
	private static final String WHERE = " where ";
	private static final String EQUALS_TO = " = ";

	/**
	 * Built in the constructor; open() asks it for the writable database, which is the moment the
	 * file and its tables are created on first use.
	 */
	private DBHelper helper;

	/**
	 * Only builds the helper; no database file is touched until the first data method calls
	 * open().
	 */
	public NdDatabaseAdapter(Context context) {
		helper = new DBHelper(context, DATABASE_NAME, null, VERSION);
		this.context = context;
		Log.e("Log records ", "database created");
	}

	// CREATE TABLE FOR STORING ACCEPT STOCK RECORDS
	private static final String CREATE_TABLE_ACCEPT_STOCK = "create table if not exists "
			+ TABLE_ND_ACCEPT_STOCK
			+ " (id integer primary key autoincrement, "
			+ ACCEPT_STOCK_ALLOTMENT_DATE_TIME
			+ " TEXT, "
			+ ACCEPT_STOCK_GODOWN_KEEPER_NAME
			+ " TEXT, "
			+ ACCEPT_STOCK_STOCK_ALL_ID
			+ " TEXT, "
			+ ACCEPT_STOCK_VEHICLE_NUMBER
			+ " TEXT, "
			+ ACCEPT_STOCK_IS_ACCEPTED
			+ " TEXT, "
			+ ACCEPT_STOCK_ACCEPTED_DATE
			+ " TEXT, "
			+ ACCEPT_STOCK_TOTAL_QUANTITY
			+ " TEXT, "
			+ ACCEPT_STOCK_REASON + " TEXT )";

	// CREATE TABLE FOR STORING ITEM DETAILS UNDER ACCEPT STOCK
	private static final String CREATE_TABLE_ITEM_DETAILS_ACCEPT_STOCK = "create table if not exists "
			+ TABLE_ND_ACCEPT_STOCK_ITEM_DETAILS
			+ " (id integer primary key autoincrement, "
			+ ITEM_DETAILS_ALLOTMENT_ID
			+ " TEXT, "
			+ ITEM_DETAILS_ITEM_DESCRIPTION
			+ " TEXT, "
			+ ITEM_DETAILS_ITEM_SHORT_DESCRIPTION
			+ " TEXT, "
			+ ITEM_DETAILS_ITEM_QUANTITY + " TEXT )";

	// CREATE TABLE FOR STORING CYLINDER ITEM ID/TYPE
	private static final String CREATE_TABLE_CYLINDER_ITEM_ID = "create table if not exists "
			+ TABLE_ND_CYLINDER_ITEM_DETAILS
			+ " ("
			+ "id integer primary key autoincrement, "
			+ CYLINDER_TYPE_ITEM_ID
			+ " TEXT, "
			+ CYLINDER_TYPE_ITEM_DESCRIPTION
			+ " TEXT, "
			+ CYLINDER_TYPE_SHORT_DESCRIPTION
			+ " TEXT, "
			+ CYLINDER_TYPE_ITEM_PRICE
			+ " TEXT, "
			+ CYLINDER_TYPE_HOLDING_QTY
			+ " TEXT,"
			+ CYLINDER_TYPE_STOCK_IMBALANCE
			+ " TEXT, "
			+ CYLINDER_TYPE_ACCOUNT_IMBALANCE
			+ " TEXT) ";

	// CREATE TABLE FOR STORING DELIVERY BOY DETAILS
	private static final String CREATE_TABLE_DELIVERY_BOY_DETAILS = "create table if not exists "
			+ TABLE_ND_DELIVERY_BOY_DETAILS
			+ "( id integer primary key autoincrement, "
			+ DELIVERY_BOY_ID
			+ " TEXT, "
			+ DELIVERY_BOY_NAME
			+ " TEXT, "
			+ DELIVERY_BOY_ACTIVE_STATUS + " TEXT )";

	// CREATE TABLE FOR STORING VEHICLE DETAILS
	private static final String CREATE_TABLE_VEHICLE_DETAILS = "create table if not exists "
			+ TABLE_ND_VEHICLE_DETAILS
			+ "( id integer primary key autoincrement, "
			+ VEHICLE_DETAILS_VEHICLE_ID
			+ " TEXT, "
			+ VEHICLE_DETAILS_VEHICLE_NO
			+ " TEXT, "
			+ VEHICLE_DETAILS_VEHICLE_CAPACITY
			+ " TEXT, "
			+ VEHICLE_DETAILS_DISTRIBUTOR_ID + " TEXT ) ";

	// CREATE TABLE FOR STORING CURRENT AVAILABLE STOCK RECORDS
	private static final String CREATE_TABLE_CURRENT_STOCK = "create table if not exists "
			+ TABLE_ND_CURRENT_STOCK
			+ "("
			+ " id integer primary key autoincrement, "
			+ CURRENT_PENDING_STOCK_ITEM_ID
			+ " TEXT, "
			+ CURRENT_PENDING_STOCK_ITEM_DES
			+ " TEXT, "
			+ CURRENT_PENDING_STOCK_ITEM_SHORT_DES
			+ " TEXT, "
			+ CURRENT_PENDING_STOCK_FILLED_QUANTITY
			+ " TEXT, "
			+ CURRENT_PENDING_STOCK_EMPTY_QUANTITY
			+ " TEXT, "
			+ CURRENT_PENDING_STOCK_ORDER_QUANTITY + " TEXT )";

	// CREATE TABLE FOR STORING PENDING STOCK RECORDS
	private static final String CREATE_TABLE_PENDING_STOCK = "create table if not exists "
			+ TABLE_ND_PENDING_STOCK
			+ "( id integer primary key autoincrement, "
			+ CURRENT_PENDING_STOCK_ITEM_ID
			+ " TEXT, "
			+ CURRENT_PENDING_STOCK_ITEM_DES
			+ " TEXT, "
			+ CURRENT_PENDING_STOCK_ITEM_SHORT_DES
			+ " TEXT, "
			+ CURRENT_PENDING_STOCK_FILLED_QUANTITY
			+ " TEXT, "
			+ CURRENT_PENDING_STOCK_EMPTY_QUANTITY
			+ " TEXT, "
			+ CURRENT_PENDING_STOCK_ORDER_QUANTITY + " TEXT )";

	// CREATE TABLE FOR STORING DELIVERED STOCK RECORDS
	private static final String CREATE_TABLE_DELIVERED_STOCK = "create table if not exists "
			+ TABLE_ND_DELIVERED_STOCK
			+ "( id integer primary key autoincrement, "
			+ CURRENT_PENDING_STOCK_ITEM_ID
			+ " TEXT, "
			+ CURRENT_PENDING_STOCK_ITEM_DES
			+ " TEXT, "
			+ CURRENT_PENDING_STOCK_ITEM_SHORT_DES
			+ " TEXT, "
			+ CURRENT_PENDING_STOCK_FILLED_QUANTITY
			+ " TEXT, "
			+ CURRENT_PENDING_STOCK_EMPTY_QUANTITY
			+ " TEXT, "
			+ CURRENT_PENDING_STOCK_ORDER_QUANTITY
			+ " TEXT, "
			+ CURRENT_PENDING_STOCK_DELIVERED_QUANTITY + " TEXT )";

	// CREATE TABLE FOR STORING OFFLINE ACCEPTED STOCK ITEMS
	private static final String CREATE_TABLE_OFFLINE_DEL_BOY_ACCEPT_STOCK = "create table if not exists "
			+ TABLE_OFFLINE_ACCEPTED_STOCK_DEL_BOY
			+ "( id integer primary key autoincrement, "
			+ OFFLINE_ACCEPTED_STOCK_ALLOT_ID
			+ " TEXT, "
			+ OFFLINE_ACCEPTED_STOCK_DELIVERY_BOY_ID
			+ " TEXT, "
			+ OFFLINE_ACCEPTED_STOCK_DIST_ID + " TEXT" + ")";

	// CREATE TABLE FOR STORING OFFLINE ACCEPTED ORDERS DETAILS
	private static final String CREATE_TABLE_OFFLINE_ACCEPT_ORDER = "create table if not exists "
			+ TABLE_OFFLINE_ACCEPT_ORDER
			+ " ("
			+ "id integer primary key autoincrement, "
			+ OFFLINE_ACCEPTED_ORDER_ORDER_ID
			+ " TEXT, "
			+ OFFLINE_ACCEPTED_ORDER_DATE_TIME + " TEXT)";

	// CREATE TABLE FOR STORING OFFLINE PAYMENT DETAILS
	private static final String CREATE_TABLE_OFFLINE_PAYMENT_DETAILS = "create table if not exists"
			+ " "
			+ TABLE_OFFLINE_PAYMENT_CONFIRMATION
			+ " ("
			+ OFFLINE_ORDER_PAYMENT_ID
			+ " integer primary key autoincrement, "
			+ OFFLINE_ORDER_PAYMENT_DETAILS_STRING
			+ " TEXT" + ")";

	// CREATE TABLE FOR STORING OFFLINE CONFIRM ORDER DATA
	private static final String CREATE_TABLE_OFFLINE_ORDER_CONFIRMATION = "create table if not exists"
			+ " "
			+ TABLE_OFFLINE_ORDER_CONFIRMATION
			+ " ("
			+ OFFLINE_ORDER_CONFIRMATION_ID
			+ " integer primary key autoincrement, "
			+ OFFLINE_ORDER_CONFIRMATION_ORDER_STRING + " TEXT)";

	// CREATE TABLE FOR STORING OFFLINE STOCK TRANSFER DATA
	private static final String CREATE_TABLE_OFFLINE_STOCK_TRANSFER = "create table if not exists"
			+ " "
			+ TABLE_OFFLINE_STOCK_TRANSFER
			+ " ("
			+ OFFLINE_STOCK_TRANSFER_ID
			+ " integer primary key autoincrement, "
			+ OFFLINE_STOCK_TRANSFER_ITEM_STRING
			+ " TEXT, "
			+ OFFLINE_STOCK_TRANSFER_DETAILS_STRING + " TEXT)";

	// CREATE TABLE FOR STORING OFFLINE INSTANT SALE UNREG
	private static final String CREATE_TABLE_OFFLINE_INSTANT_SALE_UNREG = "create table if not exists"
			+ " "
			+ TABLE_OFFLINE_INSTANT_SALE_UN_REG
			+ " ("
			+ OFFLINE_INSTANT_UNREG_SALE_ID
			+ " integer primary key autoincrement, "
			+ OFFLINE_INSTANT_UNREG_SALE_ORDER_STRING + " TEXT)";

	// CREATE TABLE FOR ITEM IMBALANCE HISTORY
	private static final String CREATE_TABLE_ITEM_IMBALANCE_HISTORY = "create table if not exists"
			+ " "
			+ TABLE_ND_ITEM_IMBALANCE_HISTORY
			+ "( id integer primary key autoincrement, "
			+ ITEM_IMBALANCE_HISTORY_CON_NAME
			+ " TEXT, "
			+ ITEM_IMBALANCE_HISTORY_CON_NUMBER
			+ " TEXT, "
			+ ITEM_IMBALANCE_HISTORY_DELIVERED_DATE
			+ " TEXT, "
			+ ITEM_IMBALANCE_HISTORY_DELIVERY_DATE
			+ " TEXT, "
			+ ITEM_IMBALANCE_HISTORY_EMPTY_IMBALANCE
			+ " TEXT, "
			+ ITEM_IMBALANCE_HISTORY_EMPTY_QUANTITY
			+ " TEXT, "
			+ ITEM_IMBALANCE_HISTORY_FILLED_IMBALANCE
			+ " TEXT, "
			+ ITEM_IMBALANCE_HISTORY_FILLED_QUANTITY
			+ " TEXT, "
			+ ITEM_IMBALANCE_HISTORY_ITEM_ID
			+ " TEXT, "
			+ ITEM_IMBALANCE_HISTORY_ITEM_NAME
			+ " TEXT, "
			+ ITEM_IMBALANCE_HISTORY_ORDER_QUANTITY
			+ " TEXT, "
			+ ITEM_IMBALANCE_HISTORY_STAFF_NAME + " TEXT ) ";

	// CREATE TABLE FOR CUSTOMER BOOK ORDER
	private static final String CREATE_TABLE_ND_CUSTOMER = "create table if not exists"
			+ " "
			+ TABLE_ND_CUSTOMER
			+ "( id INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ CUSTOMER_UNIQUE_CONSUMER_ID
			+ " TEXT, "
			+ CUSTOMER_ORDER_ID
			+ " TEXT, "
			+ CUSTOMER_ORDER_NO
			+ " TEXT, "
			+ CUSTOMER_DELIVERY_ADDRESS
			+ " TEXT, "
			+ CUSTOMER_DELIVERY_BOY_NAME
			+ " TEXT, "
			+ CUSTOMER_DELIVERY_BOY_MOBILE_NO
			+ " TEXT, "
			+ CUSTOMER_EXP_DATE_TIME
			+ " TEXT, "
			+ CUSTOMER_DELIVERED_DATE
			+ " TEXT, "
			+ CUSTOMER_DELIVERY_BOY_EXP_DEL_DATE
			+ " TEXT, "
			+ CUSTOMER_EMPTY_QUANTITY
			+ " TEXT, "
			+ CUSTOMER_FILLED_QUANTITY
			+ " TEXT, "
			+ CUSTOMER_IS_ACCEPTED
			+ " TEXT, "
			+ CUSTOMER_ITEM_ID
			+ " TEXT, "
			+ CUSTOMER_ITEM_DESCRIPTION
			+ " TEXT, "
			+ CUSTOMER_ORDER_DATE
			+ " TEXT, "
			+ CUSTOMER_ORDERED_QTY
			+ " TEXT, "
			+ CUSTOMER_ORDER_STATUS
			+ " TEXT, "
			+ CUSTOMER_CANCEL_ORDER_FLAG
			+ " TEXT, "
			+ CUSTOMER_PAID_AMOUNT
			+ " TEXT, "
			+ CUSTOMER_PAYMENT_TYPE
			+ " TEXT, "
			+ CUSTOMER_PRICE
			+ " TEXT, "
			+ CUSTOMER_TOTAL_PRICE + " TEXT, " + CUSTOMER_INTERNET + " TEXT) ";

	// CREATE TABLE FOR NEW PLACE ORDER
	private static final String CREATE_TABLE_ND_PLACE_ORDER = "create table if not exists"
			+ " "
			+ TABLE_ND_PLACE_ORDER
			+ "( id INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ PLACCE_ORDER_ORDER_DETAILS
			+ " TEXT, "
			+ PLACCE_ORDER_ITEM_DETAILS
			+ " TEXT, "
			+ PLACCE_ORDER_DATE
			+ " TEXT, "
			+ PLACCE_ORDER_INTERNET + " TEXT) ";

	// CREATE TABLE FOR ORDER DETAILS
	private static final String CREATE_TABLE_ND_ORDER_DETAILS = "create table if not exists"
			+ " "
			+ TABLE_ND_ORDER_DETAILS_MASTER
			+ "( id integer primary key autoincrement, "
			+ ORDER_DETAILS_ORDER_ID
			+ " TEXT, "
			+ ORDER_DETAILS_CONSUMER_NAME
			+ " TEXT, "
			+ ORDER_DETAILS_DELIVERY_ADDRESS
			+ " TEXT, "
			+ ORDER_DETAILS_ORDER_QUANTITY
			+ " TEXT, "
			+ ORDER_DETAILS_ITEM_DESC
			+ " TEXT, "
			+ ORDER_DETAILS_TOTAL_PRICE
			+ " TEXT, "
			+ ORDER_DETAILS_DELIVERY_DATE
			+ " TEXT, "
			+ ORDER_DETAILS_DELIVERY_TIME
			+ " TEXT, "
			+ ORDER_DETAILS_ORDER_STATUS
			+ " TEXT, "
			+ ORDER_DETAILS_IS_ACCEPTED
			+ " TEXT, "
			+ ORDER_DETAILS_ORDER_NO
			+ " TEXT, "
			+ ORDER_DETAILS_ORDER_DATE
			+ " TEXT, "
			+ ORDER_DEL_BOY_EXP_DATE
			+ " TEXT, "
			+ ORDER_DETAILS_CYLINDER_IMBALANCE
			+ " TEXT, "
			+ ORDER_DETAILS_ORDER_CYLINDER_IMBALANCE
			+ " TEXT, "
			+ ORDER_DETAILS_AMOUNT_IMBALANCE
			+ " TEXT, "
			+ ORDER_DETAILS_CON_EXP_DEL_DATE
			+ " TEXT, "
			+ ORDER_DETAILS_PAID_AMOUNT
			+ " TEXT, "
			+ ORDER_DETAILS_PAYMENT_TYPE
			+ " TEXT, "
			+ ORDER_DETAILS_EMPTY_RECEIVED
			+ " TEXT, "
			+ ORDER_DETAILS_FILLED_DELIVERED + " TEXT )";

	// CREATE TABLE FOR GODOWN STOCK
	private static final String CREATE_TABLE_ND_GODOWN_STOCK_DETAILS = "create table if not exists "
			+ TABLE_ND_GODOWN_STOCK_DETAILS
			+ "( id integer primary key autoincrement, "
			+ GODOWN_STOCK_ITEM_ID
			+ " TEXT, "
			+ GODOWN_STOCK_EMPTY_QUANTITY
			+ " TEXT, "
			+ GODOWN_STOCK_FILLED_QUANTITY
			+ " TEXT," + GODOWN_STOCK_ITEM_DESCRIPTION + " TEXT) ";

	// CREATE TABLE FOR GODOWN ALLOTMENT STOCK
	private static final String CREATE_TABLE_ND_GODOWN_ALLOTMENT_TABLE = "create table if not exists "
			+ TABLE_ND_GODOWN_STOCK_ALLOTMENT
			+ "( id INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ GODOWN_STOCK_ALLOTMENT_STOCK_DTL
			+ " TEXT, "
			+ GODOWN_STOCK_ALLOTMENT_ITEM_DTL
			+ " TEXT, "
			+ GODOWN_STOCK_ALLOTMENT_DATE
			+ " TEXT, "
			+ GODOWN_STOCK_ALLOTMENT_INTERNET + " TEXT) ";

	// CREATE TABLE FOR GODOWN INVOICE
	private static final String CREATE_TABLE_ND_GODOWN_INVOICE_TABLE = "create table if not exists "
			+ TABLE_ND_GODOWN_INVOICE
			+ "( id INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ GODOWN_INVOICE_DETAILS
			+ " TEXT, "
			+ GODOWN_INVOICE_ITEM_DETAILS
			+ " TEXT, "
			+ GODOWN_INVOICE_DATE
			+ " TEXT, "
			+ GODOWN_INVOICE_INTERNET + " TEXT) ";

	// CREATE TABLE FOR PENDING GODOWN STOCK ACCEPT
	private static final String CREATE_TABLE_ND_PENDING_GODOWN_STOCK_ACCEPT = "create table if not exists "
			+ TABLE_ND_PENDING_GODOWN_STOCK_ACCEPT
			+ "( id integer primary key autoincrement, "
			+ GODOWN_PENDING_STOCK_ACCEPT_TRANSFER_ID
			+ " TEXT, "
			+ GODOWN_PENDING_STOCK_ACCEPT_ITEM_ID
			+ " TEXT, "
			+ GODOWN_PENDING_STOCK_ACCEPT_IS_ACCEPTED
			+ " TEXT, "
			+ GODOWN_PENDING_STOCK_ACCEPT_ACCEPTED_DATE_TIME
			+ " TEXT, "
			+ GODOWN_PENDING_STOCK_ACCEPT_DELIVERY_BOY_NAME
			+ " TEXT, "
			+ GODOWN_PENDING_STOCK_ACCEPT_EMPTY_QTY
			+ " TEXT, "
			+ GODOWN_PENDING_STOCK_ACCEPT_FILLED_QTY
			+ " TEXT, "
			+ GODOWN_PENDING_STOCK_ACCEPT_ITEM_DESCRIPTION
			+ " TEXT, "
			+ GODOWN_PENDING_STOCK_ACCEPT_TRANSFER_DATE
			+ " TEXT, "
			+ GODOWN_PENDING_STOCK_ACCEPT_VEHICLE_NO
			+ " TEXT) ";

	// CREATE TABLE FOR STOCK ACCEPT ITEM
	private static final String CREATE_TABLE_ND_GODOWN_STOCK_ACCEPT_ITEM = "create table if not exists "
			+ TABLE_ND_GODOWN_STOCK_ACCEPT_ITEM
			+ "( id integer primary key autoincrement, "
			+ GODOWN_STOCK_ACCEPT_ITEM_STOCK_TRANSFER_ID
			+ " TEXT, "
			+ GODOWN_STOCK_ACCEPT_ITEM_ITEM_ID
			+ " TEXT, "
			+ GODOWN_STOCK_ACCEPT_ITEM_ITEM_DESCRIPTION
			+ " TEXT, "
			+ GODOWN_STOCK_ACCEPT_ITEM_ITEM_FILLED_QUANTITY
			+ " TEXT, "
			+ GODOWN_STOCK_ACCEPT_ITEM_ITEM_EMPTY_QUANTITY + " TEXT) ";

	// CREATE TABLE FOR GODOWN STOCK ACCEPT CANCEL
	private static final String CREATE_TABLE_ND_GODOWN_STOCK_ACCEPT_CANCEL = "create table if not exists "
			+ TABLE_ND_GODOWN_STOCK_ACCEPT_CANCEL
			+ "( id integer primary key autoincrement, "
			+ GODOWN_STOCK_ACCEPT_CANCEL_TRANSFER_ID
			+ " TEXT, "
			+ GODOWN_STOCK_ACCEPT_CANCEL_DISTRIBUTOR_ID
			+ " TEXT, "
			+ GODOWN_STOCK_ACCEPT_CANCEL_GODOWN_KEEPER_ID
			+ " TEXT, "
			+ GODOWN_STOCK_ACCEPT_CANCEL_STATUS
			+ " TEXT, "
			+ GODOWN_STOCK_ACCEPT_CANCEL_REMARK + " TEXT) ";

	// CREATE TABLE FOR GODOWN ITEM RECEIPT HISTORY
	private static final String CREATE_TABLE_ND_GODOWN_ITEM_RECEIPT_HISTORY = "create table if not exists "
			+ TABLE_ND_GODOWN_ITEM_RECEIPT_HISTORY
			+ "( id INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ GODOWN_ITEM_RECEIPT_HISTORY_INVOICE_DATE
			+ " TEXT, "
			+ GODOWN_ITEM_RECEIPT_HISTORY_RECEIPT_DATE
			+ " TEXT, "
			+ GODOWN_ITEM_RECEIPT_HISTORY_INVOICE_NUMBER
			+ " TEXT, "
			+ GODOWN_ITEM_RECEIPT_HISTORY_INVOICE_QTY
			+ " TEXT, "
			+ GODOWN_ITEM_RECEIPT_HISTORY_ITEM_SHORT_DESC
			+ " TEXT, "
			+ GODOWN_ITEM_RECEIPT_HISTORY_ITEM_VEHICLE_NO + " TEXT) ";

	// CREATE TABLE FOR GODOWN STOCK ALLOTMENT HISTORY
	private static final String CREATE_TABLE_GODOWN_STOCK_ALLOTMENT_HISTORY = "create table if not exists "
			+ TABLE_ND_GODOWN_STOCK_ALLOTMENT_HISTORY
			+ "( id integer primary key autoincrement, "
			+ GODOWN_STOCK_ALLOTMENT_HISTORY_ID
			+ " TEXT,"
			+ GODOWN_STOCK_ALLOTMENT_HISTORY_ALLOTED_DATE
			+ " TEXT, "
			+ GODOWN_STOCK_ALLOTMENT_HISTORY_ACCEPTED_DATE
			+ " TEXT, "
			+ GODOWN_STOCK_ALLOTMENT_HISTORY_DELIVERY_BOY_NAME
			+ " TEXT, "
			+ GODOWN_STOCK_ALLOTMENT_HISTORY_DISTRIBUTOR_ID
			+ " TEXT, "
			+ GODOWN_STOCK_ALLOTMENT_HISTORY_IS_ACCEPTED
			+ " TEXT, "
			+ GODOWN_STOCK_ALLOTMENT_HISTORY_ALLOTMENT_NO
			+ " TEXT, "
			+ GODOWN_STOCK_ALLOTMENT_HISTORY_VEHICLE_NO + " TEXT)";

	// CREATE TABLE FOR STOCK ALLOTMENT HISTORY ITEM DETAILS
	private static final String CREATE_TABLE_GODOWN_STOCK_ALLOTMENT_ITEM_DETAILS = "create table if not exists "
			+ TABLE_ND_GODOWN_STOCK_ALLOTMENT_ITEM
			+ "(id integer primary key autoincrement, "
			+ GODOWN_STOCK_ALLOTMENT_ITEM_ALLOTMENT_ID
			+ " TEXT, "
			+ GODOWN_STOCK_ALLOTMENT_ITEM_ID
			+ " TEXT, "
			+ GODOWN_STOCK_ALLOTMENT_ITEM_DESCRIPTION
			+ " TEXT, "
			+ GODOWN_STOCK_ALLOTMENT_ITEM_SHORT_DES
			+ " TEXT, "
			+ GODOWN_STOCK_ALLOTMENT_ITEM_QUANTITY + " TEXT)";

	// CREATE TABLE FOR ITEM RETURN DETAILS
	private static final String CREATE_TABLE_GODOWN_ITEM_RETURN = "create table if not exists "
			+ TABLE_ND_GODOWN_ITEM_RETURN
			+ "(id integer primary key autoincrement, "
			+ GODOWN_ITEM_RETURN_RETURN_ID
			+ "  TEXT, "
			+ GODOWN_ITEM_RETURN_DATE
			+ " TEXT, "
			+ GODOWN_ITEM_DISTRIBUTOR_ID
			+ " TEXT, "
			+ GODOWN_ITEM_VEHICLE_NO + " TEXT, " + GODOWN_ITEM_DRIVER_NAME + " TEXT)";

	// CREATE TABLE FOR ITEM RETURN ITEM DETAILS
	private static final String CREATE_TABLE_GODOWN_ITEM_RETURN_ITEM_DETAILS = "create table if not exists "
			+ TABLE_ND_GODOWN_ITEM_RETURN_ITEM_DETAILS
			+ "(id integer primary key autoincrement, "
			+ GODOWN_ITEM_RETURN_ITEM_RETURN_ID
			+ "  TEXT, "
			+ GODOWN_ITEM_RETURN_ITEM_DESCRIPTION
			+ " TEXT, "
			+ GODOWN_ITEM_RETURN_EMPTY_QUANTITY
			+ " TEXT, "
			+ GODOWN_ITEM_RETURN_DEFECTIVE_QUANTITY + " TEXT)";

	// CREATE TABLE FOR OPENING STOCK DETAILS
	private static final String CREATE_TABLE_DEL_BOY_OPENING_STOCK = "create table if not exists "
			+ TABLE_ND_OPENING_STOCK
			+ "(id integer primary key autoincrement, "
			+ OPENING_STOCK_ITEM_SHORT_DESCRIPTION
			+ "  TEXT, "
			+ OPENING_STOCK_FILLED_QUANTITY
			+ " TEXT, "
			+ OPENING_STOCK_EMPTY_QUANTITY + " TEXT)";

	// CREATE TABLE FOR DEL BOY DAILY IMBALANCE DETAILS
	private static final String CREATE_TABLE_DEL_BOY_DAILY_STOCK_IMBALANCE = "create table if not exists "
			+ TABLE_ND_STOCK_DAILY_IMBALANCE
			+ "(id integer primary key autoincrement, "
			+ IMBALANCE_ITEM_DESCRIPTION + "  TEXT, "
			+ IMBALANCE_ITEM_QUANTITY + " TEXT) ";

	// CREATE TABLE FOR DEL BOY SELLED STOCK DETAILS
	private static final String CREATE_TABLE_DEL_BOY_SELLED_STOCK = "create table if not exists "
			+ TABLE_ND_SELLED_STOCK
			+ "(id integer primary key autoincrement, "
			+ OPENING_STOCK_ITEM_SHORT_DESCRIPTION
			+ "  TEXT, "
			+ OPENING_STOCK_FILLED_QUANTITY
			+ " TEXT, "
			+ OPENING_STOCK_EMPTY_QUANTITY + " TEXT)";

	// CREATE TABLE FOR DEL BOY TRANSFERRED STOCK DETAILS
	private static final String CREATE_TABLE_DEL_BOY_TRANSFERRED_STOCK = "create table if not exists "
			+ TABLE_ND_TRANSFERRED_STOCK
			+ "(id integer primary key autoincrement, "
			+ OPENING_STOCK_ITEM_SHORT_DESCRIPTION
			+ "  TEXT, "
			+ OPENING_STOCK_FILLED_QUANTITY
			+ " TEXT, "
			+ OPENING_STOCK_EMPTY_QUANTITY + " TEXT)";

	// CREATE TABLE FOR DEL BOY STOCK TRANSFER HISTORY DETAILS
	private static final String CREATE_TABLE_STOCK_TRANSFER_HISTORY = "create table if not exists "
			+ TABLE_ND_STOCK_TRANSFER_HISTORY
			+ "( id integer primary key autoincrement, "
			+ STOCK_TRANSFER_HISTORY_TRANS_ID
			+ " TEXT, "
			+ STOCK_TRANSFER_HISTORY_TRANS_NO
			+ " TEXT, "
			+ STOCK_TRANSFER_HISTORY_TRANS_DATE
			+ " TEXT, "
			+ STOCK_TRANSFER_HISTORY_TRANS_VEHICLE_NO
			+ " TEXT, "
			+ STOCK_TRANSFER_HISTORY_TRANSFER_TO
			+ " TEXT, "
			+ STOCK_TRANSFER_HISTORY_NAME
			+ " TEXT, "
			+ STOCK_TRANSFER_HISTORY_TOTAL_QUANTITY
			+ " TEXT, "
			+ STOCK_TRANSFER_HISTORY_IS_ACCEPTED + " TEXT )";

	// CREATE TABLE FOR DEL BOY STOCK TRANSFER ITEM DETAILS
	private static final String CREATE_TABLE_STOCK_TRANSFER_HISTORY_ITEMS = "create table if not exists "
			+ TABLE_ND_STOCK_TRANSFER_HISTORY_ITEMS
			+ "( id integer primary key autoincrement, "
			+ STOCK_TRANSFER_HISTORY_ITEMS_TRANS_ID
			+ " TEXT, "
			+ STOCK_TRANSFER_HISTORY_ITEM_SHORT_DES
			+ " TEXT, "
			+ STOCK_TRANSFER_HISTORY_ITEM_ITEM_ID
			+ " TEXT, "
			+ STOCK_TRANSFER_HISTORY_ITEM_FILLED_Q
			+ " TEXT, "
			+ STOCK_TRANSFER_HISTORY_ITEM_EMPTY_Q + " TEXT ) ";

	/**
	 * Replaces the whole order master table with the given list. The returned value is the rowid
	 * of the last insert, not a row count: an empty list returns 0, a failed last insert returns
	 * -1, and because the table uses autoincrement the value keeps growing across reloads.
	 */
	public long insertOrderDetails(ArrayList<NdConsumerOrderInfoModel> array) {
		long affectedRows = 0;
		open();
		// The count check only avoids a delete on an already empty table. All old rows are gone
		// before the first insert, so an exception partway through the loop leaves just the rows
		// inserted so far.
		if (DatabaseUtils.queryNumEntries(db, TABLE_ND_ORDER_DETAILS_MASTER) > 0) {
			db.delete(TABLE_ND_ORDER_DETAILS_MASTER, null, null);
		}

		try {
			for (NdConsumerOrderInfoModel model : array) {
				ContentValues cv = new ContentValues();
				cv.put(ORDER_DETAILS_ORDER_ID, model.getOrderId());
				cv.put(ORDER_DETAILS_CONSUMER_NAME, model.getConsumerName());
				cv.put(ORDER_DETAILS_DELIVERY_ADDRESS,
						model.getDeliveryAddress());
				cv.put(ORDER_DETAILS_ORDER_QUANTITY, model.getOrderQuantity());
				cv.put(ORDER_DETAILS_ITEM_DESC, model.getItemDescrition());
				cv.put(ORDER_DETAILS_TOTAL_PRICE, model.getTotalPrice());
				cv.put(ORDER_DETAILS_DELIVERY_DATE, model.getDeliveryDate());
				cv.put(ORDER_DETAILS_DELIVERY_TIME, model.getDeliveryTime());
				cv.put(ORDER_DETAILS_ORDER_STATUS, model.getOrderStatus());
				cv.put(ORDER_DETAILS_IS_ACCEPTED, model.getIsAccepted());
				cv.put(ORDER_DETAILS_ORDER_NO, model.getOrderNo());
				cv.put(ORDER_DETAILS_ORDER_DATE, model.getOrderDate());
				cv.put(ORDER_DEL_BOY_EXP_DATE, model.getDelBoyExpDelDate());
				cv.put(ORDER_DETAILS_CYLINDER_IMBALANCE,
						model.getCylinderImbalance());
				cv.put(ORDER_DETAILS_ORDER_CYLINDER_IMBALANCE,
						model.getOrderCylinderImbalance());
				cv.put(ORDER_DETAILS_AMOUNT_IMBALANCE,
						model.getAmountImbalance());
				cv.put(ORDER_DETAILS_CON_EXP_DEL_DATE,
						model.getConsumerExpDelDate());
				cv.put(ORDER_DETAILS_PAID_AMOUNT, model.getPaidAmount());
				cv.put(ORDER_DETAILS_PAYMENT_TYPE, model.getPaymentType());
				cv.put(ORDER_DETAILS_EMPTY_RECEIVED, model.getEmptyReceived());
				cv.put(ORDER_DETAILS_FILLED_DELIVERED,
						model.getFilledDelivered());

				// Each insert overwrites affectedRows, so only the last rowid survives;
				// SQLiteDatabase.insert reports a failed row by returning -1 rather than throwing.
				affectedRows = db.insert(TABLE_ND_ORDER_DETAILS_MASTER, null,
						cv);
			}
			if (affectedRows != 0)
				System.out.println("Records inserted successfully "
						+ String.valueOf(affectedRows));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return affectedRows;
	}

	/**
	 * Returns every order row whose status is exactly the text "PENDING", a case-sensitive
	 * equality. Paid amount, payment type, empty received and filled delivered are not copied, so
	 * those model fields stay unset in this list.
	 */
	public ArrayList<NdConsumerOrderInfoModel> getAllPendingOrders() {
		open();
		ArrayList<NdConsumerOrderInfoModel> arrayList = new ArrayList<NdConsumerOrderInfoModel>();
		try {
			String selectQuery = SELECT_STAR + FROM
					+ TABLE_ND_ORDER_DETAILS_MASTER + WHERE
					+ ORDER_DETAILS_ORDER_STATUS + " = " + "'PENDING'";
			Cursor cursor = db.rawQuery(selectQuery, null);
			// getCount runs the query; after moveToFirst the do-while reads one model per row and
			// stops when moveToNext returns false, so exactly getCount models are built.
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					NdConsumerOrderInfoModel model = new NdConsumerOrderInfoModel();
					model.setOrderId(cursor.getString(cursor
							.getColumnIndex(ORDER_DETAILS_ORDER_ID)));
					model.setConsumerName(cursor.getString(cursor
							.getColumnIndex(ORDER_DETAILS_CONSUMER_NAME)));
					model.setDeliveryAddress(cursor.getString(cursor
							.getColumnIndex(ORDER_DETAILS_DELIVERY_ADDRESS)));
					model.setOrderQuantity(cursor.getString(cursor
							.getColumnIndex(ORDER_DETAILS_ORDER_QUANTITY)));
					model.setItemDescrition(cursor.getString(cursor
							.getColumnIndex(ORDER_DETAILS_ITEM_DESC)));
					model.setTotalPrice(cursor.getString(cursor
							.getColumnIndex(ORDER_DETAILS_TOTAL_PRICE)));
					model.setDeliveryDate(cursor.getString(cursor
							.getColumnIndex(ORDER_DETAILS_DELIVERY_DATE)));
					model.setDeliveryTime(cursor.getString(cursor
							.getColumnIndex(ORDER_DETAILS_DELIVERY_TIME)));
					model.setOrderStatus(cursor.getString(cursor
							.getColumnIndex(ORDER_DETAILS_ORDER_STATUS)));
					model.setIsAccepted(cursor.getString(cursor
							.getColumnIndex(ORDER_DETAILS_IS_ACCEPTED)));
					model.setOrderNo(cursor.getString(cursor
							.getColumnIndex(ORDER_DETAILS_ORDER_NO)));
					model.setOrderDate(cursor.getString(cursor
							.getColumnIndex(ORDER_DETAILS_ORDER_DATE)));
					model.setDelBoyExpDelDate(cursor.getString(cursor
							.getColumnIndex(ORDER_DEL_BOY_EXP_DATE)));
					model.setCylinderImbalance(cursor.getString(cursor
							.getColumnIndex(ORDER_DETAILS_CYLINDER_IMBALANCE)));
					model.setAmountImbalance(cursor.getString(cursor
							.getColumnIndex(ORDER_DETAILS_AMOUNT_IMBALANCE)));
					model.setConsumerExpDelDate(cursor.getString(cursor
							.getColumnIndex(ORDER_DETAILS_CON_EXP_DEL_DATE)));
					model.setOrderCylinderImbalance(cursor
							.getString(cursor
									.getColumnIndex(ORDER_DETAILS_ORDER_CYLINDER_IMBALANCE)));
					arrayList.add(model);
				} while (cursor.moveToNext());
			}
			// An exception while reading a row is caught below, printed, and the rows read up to
			// that point are returned.
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return arrayList;
	}

	/**
	 * Delivered orders whose delivery_date lies between fromDate and toDate inclusive. BETWEEN on
	 * TEXT compares strings, so both bounds must use the stored format; a stored value with a time
	 * appended sorts after a bare day equal to toDate and is left out.
	 */
	public ArrayList<NdConsumerOrderInfoModel> getOrderHistory(String fromDate,
			String toDate) {
		open();
		ArrayList<NdConsumerOrderInfoModel> arrayList = new ArrayList<NdConsumerOrderInfoModel>();
		try {
			String selectQuery = SELECT_STAR + FROM
					+ TABLE_ND_ORDER_DETAILS_MASTER + WHERE
					+ ORDER_DETAILS_DELIVERY_DATE + BETWEEN + "?" + AND + "?"
					+ AND + ORDER_DETAILS_ORDER_STATUS + " = " + "'DELIVERED'";
			// String.valueOf turns a null bound into the four-letter text "null" rather than an
			// SQL NULL, so a missing bound becomes a string comparison instead of an error.
			Cursor cursor = db.rawQuery(selectQuery, new String[] {
					String.valueOf(fromDate), String.valueOf(toDate) });
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					NdConsumerOrderInfoModel model = new NdConsumerOrderInfoModel();
					model.setOrderId(cursor.getString(cursor
							.getColumnIndex(ORDER_DETAILS_ORDER_ID)));
					model.setConsumerName(cursor.getString(cursor
							.getColumnIndex(ORDER_DETAILS_CONSUMER_NAME)));
					model.setDeliveryAddress(cursor.getString(cursor
							.getColumnIndex(ORDER_DETAILS_DELIVERY_ADDRESS)));
					model.setOrderQuantity(cursor.getString(cursor
							.getColumnIndex(ORDER_DETAILS_ORDER_QUANTITY)));
					model.setItemDescrition(cursor.getString(cursor
							.getColumnIndex(ORDER_DETAILS_ITEM_DESC)));
					model.setTotalPrice(cursor.getString(cursor
							.getColumnIndex(ORDER_DETAILS_TOTAL_PRICE)));
					model.setDeliveryDate(cursor.getString(cursor
							.getColumnIndex(ORDER_DETAILS_DELIVERY_DATE)));
					model.setDeliveryTime(cursor.getString(cursor
							.getColumnIndex(ORDER_DETAILS_DELIVERY_TIME)));
					model.setOrderStatus(cursor.getString(cursor
							.getColumnIndex(ORDER_DETAILS_ORDER_STATUS)));
					model.setIsAccepted(cursor.getString(cursor
							.getColumnIndex(ORDER_DETAILS_IS_ACCEPTED)));
					model.setOrderNo(cursor.getString(cursor
							.getColumnIndex(ORDER_DETAILS_ORDER_NO)));
					model.setOrderDate(cursor.getString(cursor
							.getColumnIndex(ORDER_DETAILS_ORDER_DATE)));
					model.setDelBoyExpDelDate(cursor.getString(cursor
							.getColumnIndex(ORDER_DEL_BOY_EXP_DATE)));
					model.setConsumerExpDelDate(cursor.getString(cursor
							.getColumnIndex(ORDER_DETAILS_CON_EXP_DEL_DATE)));
					model.setPaidAmount(cursor.getString(cursor
							.getColumnIndex(ORDER_DETAILS_PAID_AMOUNT)));
					model.setPaymentType(cursor.getString(cursor
							.getColumnIndex(ORDER_DETAILS_PAYMENT_TYPE)));
					model.setEmptyReceived(cursor.getString(cursor
							.getColumnIndex(ORDER_DETAILS_EMPTY_RECEIVED)));
					model.setFilledDelivered(cursor.getString(cursor
							.getColumnIndex(ORDER_DETAILS_FILLED_DELIVERED)));
					model.setCylinderImbalance(cursor.getString(cursor
							.getColumnIndex(ORDER_DETAILS_CYLINDER_IMBALANCE)));
					model.setOrderCylinderImbalance(cursor
							.getString(cursor
									.getColumnIndex(ORDER_DETAILS_ORDER_CYLINDER_IMBALANCE)));
					arrayList.add(model);
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return arrayList;
	}

	/**
	 * Looks up one order by order_id. When several rows share the id only the first is read, and
	 * when none match an empty model with every field unset is returned rather than null. There is
	 * no try/catch here, so query errors reach the caller.
	 */
	public NdConsumerOrderInfoModel getSingleOrderInfo(String orderId) {
		open();
		String selectQuery = SELECT_STAR + FROM
				+ TABLE_ND_ORDER_DETAILS_MASTER + WHERE + ORDER_DETAILS_ORDER_ID
				+ " = ?";
		NdConsumerOrderInfoModel model = new NdConsumerOrderInfoModel();
		Cursor cursor = db.rawQuery(selectQuery,
				new String[] { String.valueOf(orderId) });
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			model.setOrderId(cursor.getString(cursor
					.getColumnIndex(ORDER_DETAILS_ORDER_ID)));

			model.setConsumerName(cursor.getString(cursor
					.getColumnIndex(ORDER_DETAILS_CONSUMER_NAME)));

			model.setDeliveryAddress(cursor.getString(cursor
					.getColumnIndex(ORDER_DETAILS_DELIVERY_ADDRESS)));

			model.setOrderQuantity(cursor.getString(cursor
					.getColumnIndex(ORDER_DETAILS_ORDER_QUANTITY)));

			model.setItemDescrition(cursor.getString(cursor
					.getColumnIndex(ORDER_DETAILS_ITEM_DESC)));

			model.setTotalPrice(cursor.getString(cursor
					.getColumnIndex(ORDER_DETAILS_TOTAL_PRICE)));

			model.setDeliveryDate(cursor.getString(cursor
					.getColumnIndex(ORDER_DETAILS_DELIVERY_DATE)));

			model.setDeliveryTime(cursor.getString(cursor
					.getColumnIndex(ORDER_DETAILS_DELIVERY_TIME)));

			model.setOrderStatus(cursor.getString(cursor
					.getColumnIndex(ORDER_DETAILS_ORDER_STATUS)));

			model.setIsAccepted(cursor.getString(cursor
					.getColumnIndex(ORDER_DETAILS_IS_ACCEPTED)));

			model.setOrderNo(cursor.getString(cursor
					.getColumnIndex(ORDER_DETAILS_ORDER_NO)));

			model.setOrderDate(cursor.getString(cursor
					.getColumnIndex(ORDER_DETAILS_ORDER_DATE)));

			model.setDelBoyExpDelDate(cursor.getString(cursor
					.getColumnIndex(ORDER_DEL_BOY_EXP_DATE)));

			model.setCylinderImbalance(cursor.getString(cursor
					.getColumnIndex(ORDER_DETAILS_CYLINDER_IMBALANCE)));

			model.setOrderCylinderImbalance(cursor.getString(cursor
					.getColumnIndex(ORDER_DETAILS_ORDER_CYLINDER_IMBALANCE)));

			model.setAmountImbalance(cursor.getString(cursor
					.getColumnIndex(ORDER_DETAILS_AMOUNT_IMBALANCE)));

			model.setConsumerExpDelDate(cursor.getString(cursor
					.getColumnIndex(ORDER_DETAILS_CON_EXP_DEL_DATE)));
		}
		cursor.close();
		return model;
	}

	/**
	 * Sets is_accepted and the delivery boy's expected date on every row carrying this order id;
	 * an unknown id updates nothing and raises no error.
	 */
	public void updateOrderAcceptedStatus(String orderId, String isAccepted,
			String expectedDate) {
		open();
		try {
			ContentValues args = new ContentValues();
			args.put(ORDER_DETAILS_IS_ACCEPTED, isAccepted);
			args.put(ORDER_DEL_BOY_EXP_DATE, expectedDate);
			db.update(TABLE_ND_ORDER_DETAILS_MASTER, args, ORDER_DETAILS_ORDER_ID
					+ "=?", new String[] { orderId });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the status "DELIVERED", which drops the order out of getAllPendingOrders and makes it
	 * visible to getOrderHistory, and records the payment amount and type alongside.
	 */
	public void updateOrderDeliveredStatus(String orederId,
			String paidAmount, String paymentType) {
		open();
		ContentValues args = new ContentValues();
		args.put(ORDER_DETAILS_ORDER_STATUS, "DELIVERED");
		args.put(ORDER_DETAILS_PAID_AMOUNT, paidAmount);
		args.put(ORDER_DETAILS_PAYMENT_TYPE, paymentType);
		db.update(TABLE_ND_ORDER_DETAILS_MASTER, args, ORDER_DETAILS_ORDER_ID
				+ "=?", new String[] { orederId });
	}

	/**
	 * Replaces the accept-stock table with the given list. is_accepted is stored exactly as the
	 * model gives it: getAcceptStockData only sees rows whose value is the text "null", while a
	 * Java null becomes SQL NULL and matches neither the pending nor the history queries.
	 */
	public void insertAcceptStock(ArrayList<NdDeliveryBoyAcceptStockModel> array) {
		open();
		if (DatabaseUtils.queryNumEntries(db, TABLE_ND_ACCEPT_STOCK) > 0) {
			db.delete(TABLE_ND_ACCEPT_STOCK, null, null);
		}
		for (NdDeliveryBoyAcceptStockModel model : array) {
			ContentValues cv = new ContentValues();
			cv.put(ACCEPT_STOCK_ALLOTMENT_DATE_TIME,
					model.getAllotmentDateTime());
			cv.put(ACCEPT_STOCK_GODOWN_KEEPER_NAME, model.getGodownKeeperName());
			cv.put(ACCEPT_STOCK_STOCK_ALL_ID, model.getAllotmentId());
			cv.put(ACCEPT_STOCK_VEHICLE_NUMBER, model.getVehicleNumber());
			cv.put(ACCEPT_STOCK_IS_ACCEPTED, model.getIsAccepted());
			cv.put(ACCEPT_STOCK_ACCEPTED_DATE, model.getAcceptedDate());
			cv.put(ACCEPT_STOCK_TOTAL_QUANTITY, model.getQuantity());
			cv.put(ACCEPT_STOCK_REASON, model.getReason());
			db.insert(TABLE_ND_ACCEPT_STOCK, null, cv);
		}
	}

	/**
	 * Pending allotments only. is_accepted = 'null' compares against the four-letter text, so an
	 * SQL NULL does not match. Only date, allotment id, keeper name and vehicle number are copied
	 * into each model.
	 */
	public ArrayList<NdDeliveryBoyAcceptStockModel> getAcceptStockData() {
		open();
		ArrayList<NdDeliveryBoyAcceptStockModel> arrayList = new ArrayList<NdDeliveryBoyAcceptStockModel>();
		String selectQuery = SELECT_STAR + FROM + TABLE_ND_ACCEPT_STOCK
				+ WHERE + ACCEPT_STOCK_IS_ACCEPTED + " = 'null'";
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				NdDeliveryBoyAcceptStockModel model = new NdDeliveryBoyAcceptStockModel();
				model.setAllotmentDateTime(cursor.getString(cursor
						.getColumnIndex(ACCEPT_STOCK_ALLOTMENT_DATE_TIME)));
				model.setAllotmentId(cursor.getString(cursor
						.getColumnIndex(ACCEPT_STOCK_STOCK_ALL_ID)));
				model.setGodownKeeperName(cursor.getString(cursor
						.getColumnIndex(ACCEPT_STOCK_GODOWN_KEEPER_NAME)));
				model.setVehicleNumber(cursor.getString(cursor
						.getColumnIndex(ACCEPT_STOCK_VEHICLE_NUMBER)));
				arrayList.add(model);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return arrayList;
	}

	/**
	 * Decided allotments whose allotment date lies between the two bounds as text. A NULL
	 * is_accepted makes the != test unknown rather than true, so such rows are excluded along with
	 * the pending ones.
	 */
	public ArrayList<NdDeliveryBoyAcceptStockModel> getAcceptedStockHistory(
			String fromDate, String toDate) {
		open();
		String selectQuery = SELECT_STAR + FROM + TABLE_ND_ACCEPT_STOCK
				+ WHERE + ACCEPT_STOCK_ALLOTMENT_DATE_TIME + BETWEEN + "?"
				+ AND + "?" + AND
				+ ACCEPT_STOCK_IS_ACCEPTED + " !=  'null' ";
		ArrayList<NdDeliveryBoyAcceptStockModel> arrayList = new ArrayList<NdDeliveryBoyAcceptStockModel>();
		Cursor cursor = db.rawQuery(selectQuery, new String[] {
				String.valueOf(fromDate), String.valueOf(toDate) });
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				NdDeliveryBoyAcceptStockModel model = new NdDeliveryBoyAcceptStockModel();
				model.setAllotmentDateTime(cursor.getString(cursor
						.getColumnIndex(ACCEPT_STOCK_ALLOTMENT_DATE_TIME)));
				model.setAllotmentId(cursor.getString(cursor
						.getColumnIndex(ACCEPT_STOCK_STOCK_ALL_ID)));
				model.setGodownKeeperName(cursor.getString(cursor
						.getColumnIndex(ACCEPT_STOCK_GODOWN_KEEPER_NAME)));
				model.setVehicleNumber(cursor.getString(cursor
						.getColumnIndex(ACCEPT_STOCK_VEHICLE_NUMBER)));
				model.setIsAccepted(cursor.getString(cursor
						.getColumnIndex(ACCEPT_STOCK_IS_ACCEPTED)));
				model.setAcceptedDate(cursor.getString(cursor
						.getColumnIndex(ACCEPT_STOCK_ACCEPTED_DATE)));
				model.setQuantity(cursor.getString(cursor
						.getColumnIndex(ACCEPT_STOCK_TOTAL_QUANTITY)));
				model.setReason(cursor.getString(cursor
						.getColumnIndex(ACCEPT_STOCK_REASON)));
				arrayList.add(model);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return arrayList;
	}

	/**
	 * Same shape as getAcceptedStockHistory but the range applies to accepted_date, so it returns
	 * allotments accepted or rejected within the period regardless of when they were allotted.
	 */
	public ArrayList<NdDeliveryBoyAcceptStockModel> getTodaysAcceptedStockList(
			String fromDate, String toDate) {
		open();
		String selectQuery = SELECT_STAR + FROM + TABLE_ND_ACCEPT_STOCK
				+ WHERE + ACCEPT_STOCK_ACCEPTED_DATE + BETWEEN + "?"
				+ AND + "?" + AND
				+ ACCEPT_STOCK_IS_ACCEPTED + " !=  'null' ";
		ArrayList<NdDeliveryBoyAcceptStockModel> arrayList = new ArrayList<NdDeliveryBoyAcceptStockModel>();
		Cursor cursor = db.rawQuery(selectQuery, new String[] {
				String.valueOf(fromDate), String.valueOf(toDate) });
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				NdDeliveryBoyAcceptStockModel model = new NdDeliveryBoyAcceptStockModel();
				model.setAllotmentDateTime(cursor.getString(cursor
						.getColumnIndex(ACCEPT_STOCK_ALLOTMENT_DATE_TIME)));
				model.setAllotmentId(cursor.getString(cursor
						.getColumnIndex(ACCEPT_STOCK_STOCK_ALL_ID)));
				model.setGodownKeeperName(cursor.getString(cursor
						.getColumnIndex(ACCEPT_STOCK_GODOWN_KEEPER_NAME)));
				model.setVehicleNumber(cursor.getString(cursor
						.getColumnIndex(ACCEPT_STOCK_VEHICLE_NUMBER)));
				model.setIsAccepted(cursor.getString(cursor
						.getColumnIndex(ACCEPT_STOCK_IS_ACCEPTED)));
				model.setAcceptedDate(cursor.getString(cursor
						.getColumnIndex(ACCEPT_STOCK_ACCEPTED_DATE)));
				model.setQuantity(cursor.getString(cursor
						.getColumnIndex(ACCEPT_STOCK_TOTAL_QUANTITY)));
				model.setReason(cursor.getString(cursor
						.getColumnIndex(ACCEPT_STOCK_REASON)));
				arrayList.add(model);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return arrayList;
	}

	/**
	 * Writes the decision for every row of this allotment id; the value is stored as given, so
	 * passing the text "null" would put the allotment back into getAcceptStockData.
	 */
	public void updateAcceptStockData(String allotmentId, String is_accepted) {
		open();
		ContentValues args = new ContentValues();
		args.put(ACCEPT_STOCK_IS_ACCEPTED, is_accepted);
		db.update(TABLE_ND_ACCEPT_STOCK, args, ACCEPT_STOCK_STOCK_ALL_ID
				+ "=?", new String[] { allotmentId });
	}

	/**
	 * Adds or refreshes item rows without clearing the table. Example: sending allotment A with
	 * item X twice, first with quantity 5 then 7, leaves one row for that pair holding 7.
	 */
	public void insertAcceptStockItemDetails(
			ArrayList<NdAcceptStockItemDetailsModel> array) {
		open();
		for (NdAcceptStockItemDetailsModel model : array) {
			ContentValues cv = new ContentValues();
			cv.put(ITEM_DETAILS_ALLOTMENT_ID, model.getAllotmentId());
			cv.put(ITEM_DETAILS_ITEM_DESCRIPTION, model.getItemDescription());
			cv.put(ITEM_DETAILS_ITEM_SHORT_DESCRIPTION,
					model.getShortDescription());
			cv.put(ITEM_DETAILS_ITEM_QUANTITY, model.getItemQuantity());
			// The existence check and the write are separate statements, keyed on the same pair;
			// update rewrites all four columns, allotment id and short description included, with
			// the same values.
			if (!isCylinderItemExists(model.getAllotmentId(),
					model.getShortDescription()))
				db.insert(TABLE_ND_ACCEPT_STOCK_ITEM_DETAILS, null, cv);
			else
				db.update(TABLE_ND_ACCEPT_STOCK_ITEM_DETAILS, cv,
						ITEM_DETAILS_ALLOTMENT_ID + "=? and "
								+ ITEM_DETAILS_ITEM_SHORT_DESCRIPTION + "=?",
						new String[] { model.getAllotmentId(),
								model.getShortDescription() });
		}
	}

	/**
	 * All item rows of one allotment, in table order; an unknown allotment id gives an empty list.
	 */
	public ArrayList<NdAcceptStockItemDetailsModel> getItemDetailsAcceptStock(
			String allotmentId) {
		open();
		ArrayList<NdAcceptStockItemDetailsModel> arrayList = new ArrayList<NdAcceptStockItemDetailsModel>();
		String selectQuery = SELECT_STAR + FROM
				+ TABLE_ND_ACCEPT_STOCK_ITEM_DETAILS + WHERE
				+ ITEM_DETAILS_ALLOTMENT_ID + " = ?";
		Cursor cursor = db.rawQuery(selectQuery,
				new String[] { String.valueOf(allotmentId) });
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				NdAcceptStockItemDetailsModel model = new NdAcceptStockItemDetailsModel();
				model.setAllotmentId(cursor.getString(cursor
						.getColumnIndex(ITEM_DETAILS_ALLOTMENT_ID)));
				model.setItemDescription(cursor.getString(cursor
						.getColumnIndex(ITEM_DETAILS_ITEM_DESCRIPTION)));
				model.setShortDescription(cursor.getString(cursor
						.getColumnIndex(ITEM_DETAILS_ITEM_SHORT_DESCRIPTION)));
				model.setItemQuantity(cursor.getString(cursor
						.getColumnIndex(ITEM_DETAILS_ITEM_QUANTITY)));
				arrayList.add(model);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return arrayList;
	}

	/**
	 * Replaces the current available stock table with the given snapshot, one row per model,
	 * quantities stored as the model's text.
	 */
	public void insertCurrentStockRecords(
			ArrayList<NdCurrentPendingStockModel> array) {
		open();
		if (DatabaseUtils.queryNumEntries(db, TABLE_ND_CURRENT_STOCK) > 0) {
			db.delete(TABLE_ND_CURRENT_STOCK, null, null);
		}
		for (NdCurrentPendingStockModel model : array) {
			ContentValues cv = new ContentValues();
			cv.put(CURRENT_PENDING_STOCK_ITEM_ID, model.getItemId());
			cv.put(CURRENT_PENDING_STOCK_ITEM_DES, model.getItemDescription());
			cv.put(CURRENT_PENDING_STOCK_ITEM_SHORT_DES,
					model.getItemShortDescription());
			cv.put(CURRENT_PENDING_STOCK_FILLED_QUANTITY,
					model.getFilledQuantity());
			cv.put(CURRENT_PENDING_STOCK_EMPTY_QUANTITY,
					model.getEmptyQuantity());
			cv.put(CURRENT_PENDING_STOCK_ORDER_QUANTITY,
					model.getOrderQuantity());
			db.insert(TABLE_ND_CURRENT_STOCK, null, cv);
		}
	}

	/**
	 * Every current stock row, including those whose filled and empty counts are both zero.
	 */
	public ArrayList<NdCurrentPendingStockModel> getCurrentStockDetails() {
		open();
		ArrayList<NdCurrentPendingStockModel> arrayList = new ArrayList<NdCurrentPendingStockModel>();
		String selectQuery = SELECT_STAR + FROM + TABLE_ND_CURRENT_STOCK;
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				NdCurrentPendingStockModel model = new NdCurrentPendingStockModel();
				model.setItemId(cursor.getString(cursor
						.getColumnIndex(CURRENT_PENDING_STOCK_ITEM_ID)));
				model.setItemDescription(cursor.getString(cursor
						.getColumnIndex(CURRENT_PENDING_STOCK_ITEM_DES)));
				model.setItemShortDescription(cursor.getString(cursor
						.getColumnIndex(CURRENT_PENDING_STOCK_ITEM_SHORT_DES)));
				model.setFilledQuantity(cursor.getString(cursor
						.getColumnIndex(CURRENT_PENDING_STOCK_FILLED_QUANTITY)));
				model.setEmptyQuantity(cursor.getString(cursor
						.getColumnIndex(CURRENT_PENDING_STOCK_EMPTY_QUANTITY)));
				model.setOrderQuantity(cursor.getString(cursor
						.getColumnIndex(CURRENT_PENDING_STOCK_ORDER_QUANTITY)));
				arrayList.add(model);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return arrayList;
	}

	/**
	 * Same rows as getCurrentStockDetails but keeps only items with stock on hand. Example: filled
	 * "0" and empty "3" is kept, "0" and "0" is dropped. A quantity that is not an integer makes
	 * parseInt throw, which is not caught here.
	 */
	public ArrayList<NdCurrentPendingStockModel> getCurrentAvailableStockDetails() {
		open();
		ArrayList<NdCurrentPendingStockModel> arrayList = new ArrayList<NdCurrentPendingStockModel>();
		String selectQuery = SELECT_STAR + FROM + TABLE_ND_CURRENT_STOCK;
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				NdCurrentPendingStockModel model = new NdCurrentPendingStockModel();
				model.setItemId(cursor.getString(cursor
						.getColumnIndex(CURRENT_PENDING_STOCK_ITEM_ID)));
				model.setItemDescription(cursor.getString(cursor
						.getColumnIndex(CURRENT_PENDING_STOCK_ITEM_DES)));
				model.setItemShortDescription(cursor.getString(cursor
						.getColumnIndex(CURRENT_PENDING_STOCK_ITEM_SHORT_DES)));
				model.setFilledQuantity(cursor.getString(cursor
						.getColumnIndex(CURRENT_PENDING_STOCK_FILLED_QUANTITY)));
				model.setEmptyQuantity(cursor.getString(cursor
						.getColumnIndex(CURRENT_PENDING_STOCK_EMPTY_QUANTITY)));
				model.setOrderQuantity(cursor.getString(cursor
						.getColumnIndex(CURRENT_PENDING_STOCK_ORDER_QUANTITY)));
				if (Integer.parseInt(model.getFilledQuantity()) > 0
						|| Integer.parseInt(model.getEmptyQuantity()) > 0)
					arrayList.add(model);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return arrayList;
	}

	/**
	 * Only the filled and empty counts of the first row with this short description are copied;
	 * when no row matches, both stay unset on the returned model.
	 */
	public NdCurrentPendingStockModel getAllottedCylinderQuantity(
			String itemShortDescription) {
		open();
		NdCurrentPendingStockModel model = new NdCurrentPendingStockModel();
		String selectQuery = SELECT
				+ CURRENT_PENDING_STOCK_FILLED_QUANTITY
				+ ", "
				+ CURRENT_PENDING_STOCK_EMPTY_QUANTITY
				+ FROM
				+ TABLE_ND_CURRENT_STOCK
				+ WHERE
				+ CURRENT_PENDING_STOCK_ITEM_SHORT_DES
				+ " = ?";
		Cursor cursor = db.rawQuery(selectQuery,
				new String[] { String.valueOf(itemShortDescription) });
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			model.setFilledQuantity(cursor.getString(cursor
					.getColumnIndex(CURRENT_PENDING_STOCK_FILLED_QUANTITY)));
			model.setEmptyQuantity(cursor.getString(cursor
					.getColumnIndex(CURRENT_PENDING_STOCK_EMPTY_QUANTITY)));
		}

		cursor.close();
		return model;
	}

	/**
	 * Moves filled cylinders out and empty cylinders in for one item: the stored filled count
	 * drops by filledQty and the empty count rises by emptyQty. Example: stored 10 filled and 2
	 * empty with filledQty 3 and emptyQty 3 gives 7 and 5.
	 */
	public void updateCurrentStockDetails(String itemId, int filledQty,
			int emptyQty) {
		int filledCylQty, emptyCylQty, updatedFilledQty, updatedEmptyQty;
		open();
		String selectQuery = SELECT + CURRENT_PENDING_STOCK_FILLED_QUANTITY
				+ "," + CURRENT_PENDING_STOCK_EMPTY_QUANTITY + FROM
				+ TABLE_ND_CURRENT_STOCK + WHERE
				+ CURRENT_PENDING_STOCK_ITEM_ID + EQUALS_TO + "?";
		Cursor cursor = db.rawQuery(selectQuery,
				new String[] { String.valueOf(itemId) });
		// When the item has no row, both bases fall back to zero; the update below then matches no
		// row, so nothing is written and no row is created.
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			filledCylQty = Integer.parseInt(cursor.getString(cursor
					.getColumnIndex(CURRENT_PENDING_STOCK_FILLED_QUANTITY)));
			emptyCylQty = Integer.parseInt(cursor.getString(cursor
					.getColumnIndex(CURRENT_PENDING_STOCK_EMPTY_QUANTITY)));
		} else {
			filledCylQty = 0;
			emptyCylQty = 0;
		}
		cursor.close();
		// No lower bound is applied, so subtracting more filled cylinders than are stored leaves a
		// negative count in the table.
		updatedFilledQty = filledCylQty - filledQty;
		updatedEmptyQty = emptyCylQty + emptyQty;
		ContentValues args = new ContentValues();
		args.put(CURRENT_PENDING_STOCK_FILLED_QUANTITY,
				String.valueOf(updatedFilledQty));
		args.put(CURRENT_PENDING_STOCK_EMPTY_QUANTITY,
				String.valueOf(updatedEmptyQty));
		db.update(TABLE_ND_CURRENT_STOCK, args, CURRENT_PENDING_STOCK_ITEM_ID
				+ "=?", new String[] { itemId });
	}

	/**
	 * Replaces the pending stock table with the given snapshot; the delivered quantity is not
	 * stored here because the pending table has no such column.
	 */
	public void insertPendingStockRecords(
			ArrayList<NdCurrentPendingStockModel> array) {
		open();
		if (DatabaseUtils.queryNumEntries(db, TABLE_ND_PENDING_STOCK) > 0) {
			db.delete(TABLE_ND_PENDING_STOCK, null, null);
		}
		for (NdCurrentPendingStockModel model : array) {
			ContentValues cv = new ContentValues();
			cv.put(CURRENT_PENDING_STOCK_ITEM_ID, model.getItemId());
			cv.put(CURRENT_PENDING_STOCK_ITEM_DES, model.getItemDescription());
			cv.put(CURRENT_PENDING_STOCK_ITEM_SHORT_DES,
					model.getItemShortDescription());
			cv.put(CURRENT_PENDING_STOCK_FILLED_QUANTITY,
					model.getFilledQuantity());
			cv.put(CURRENT_PENDING_STOCK_EMPTY_QUANTITY,
					model.getEmptyQuantity());
			cv.put(CURRENT_PENDING_STOCK_ORDER_QUANTITY,
					model.getOrderQuantity());

			db.insert(TABLE_ND_PENDING_STOCK, null, cv);
		}
	}

	/**
	 * Returns the first pending stock row for this short description, or, when there is none or
	 * the query fails, a model with all four quantities set to "0" and the short description
	 * filled in, so callers can parse its counts without a null check.
	 */
	public NdCurrentPendingStockModel getPendingOrder(String itemShortDescription) {
		open();
		String selectQuery = SELECT_STAR + FROM + TABLE_ND_PENDING_STOCK
				+ WHERE + CURRENT_PENDING_STOCK_ITEM_SHORT_DES + " = ?";
		NdCurrentPendingStockModel model = new NdCurrentPendingStockModel();
		model.setFilledQuantity("0");
		model.setEmptyQuantity("0");
		model.setDeliveredQuantity("0");
		model.setOrderQuantity("0");
		model.setItemShortDescription(itemShortDescription);
		try {
			Cursor cursor = db.rawQuery(selectQuery,
					new String[] { String.valueOf(itemShortDescription) });
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				// A fresh model is returned for a match, so the preset zero delivered quantity on
				// the default model does not carry over; the pending table has no delivered column
				// to fill it.
				NdCurrentPendingStockModel model1 = new NdCurrentPendingStockModel();
				model1.setItemId(cursor.getString(cursor
						.getColumnIndex(CURRENT_PENDING_STOCK_ITEM_ID)));

				model1.setItemDescription(cursor
						.getString(cursor
								.getColumnIndex(CURRENT_PENDING_STOCK_ITEM_DES)));

				model1.setItemShortDescription(cursor
						.getString(cursor
								.getColumnIndex(CURRENT_PENDING_STOCK_ITEM_SHORT_DES)));

				model1.setFilledQuantity(cursor
						.getString(cursor
								.getColumnIndex(CURRENT_PENDING_STOCK_FILLED_QUANTITY)));

				model1.setEmptyQuantity(cursor
						.getString(cursor
								.getColumnIndex(CURRENT_PENDING_STOCK_EMPTY_QUANTITY)));

				model1.setOrderQuantity(cursor
						.getString(cursor
								.getColumnIndex(CURRENT_PENDING_STOCK_ORDER_QUANTITY)));
				cursor.close();
				return model1;
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return model;
	}

	/**
	 * Same contract as getPendingOrder but reads the delivered table, which also supplies
	 * delivered_quantity; there is no try/catch, so query errors reach the caller instead of
	 * producing the zero model.
	 */
	public NdCurrentPendingStockModel getDeliveredOrder(
			String itemShortDescription) {
		open();
		String selectQuery = SELECT_STAR + FROM + TABLE_ND_DELIVERED_STOCK
				+ WHERE + CURRENT_PENDING_STOCK_ITEM_SHORT_DES + " = ?";
		NdCurrentPendingStockModel model = new NdCurrentPendingStockModel();
		model.setFilledQuantity("0");
		model.setEmptyQuantity("0");
		model.setDeliveredQuantity("0");
		model.setOrderQuantity("0");
		model.setItemShortDescription(itemShortDescription);
		Cursor cursor = db.rawQuery(selectQuery,
				new String[] { String.valueOf(itemShortDescription) });
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			NdCurrentPendingStockModel model1 = new NdCurrentPendingStockModel();
			model1.setItemId(cursor.getString(cursor
					.getColumnIndex(CURRENT_PENDING_STOCK_ITEM_ID)));

			model1.setItemDescription(cursor
					.getString(cursor
							.getColumnIndex(CURRENT_PENDING_STOCK_ITEM_DES)));

			model1.setItemShortDescription(cursor
					.getString(cursor
							.getColumnIndex(CURRENT_PENDING_STOCK_ITEM_SHORT_DES)));

			model1.setFilledQuantity(cursor
					.getString(cursor
							.getColumnIndex(CURRENT_PENDING_STOCK_FILLED_QUANTITY)));

			model1.setEmptyQuantity(cursor
					.getString(cursor
							.getColumnIndex(CURRENT_PENDING_STOCK_EMPTY_QUANTITY)));

			model1.setOrderQuantity(cursor
					.getString(cursor
							.getColumnIndex(CURRENT_PENDING_STOCK_ORDER_QUANTITY)));

			model1.setDeliveredQuantity(cursor
					.getString(cursor
							.getColumnIndex(CURRENT_PENDING_STOCK_DELIVERED_QUANTITY)));

			cursor.close();
			return model1;
		}
		cursor.close();
		return model;
	}

	/**
	 * Replaces the delivered stock table with the given snapshot, including each model's delivered
	 * quantity.
	 */
	public void insertDeliveredOrdersRecords(
			ArrayList<NdCurrentPendingStockModel> array) {
		open();
		if (DatabaseUtils.queryNumEntries(db, TABLE_ND_DELIVERED_STOCK) > 0) {
			db.delete(TABLE_ND_DELIVERED_STOCK, null, null);
		}
		for (NdCurrentPendingStockModel model : array) {
			ContentValues cv = new ContentValues();
			cv.put(CURRENT_PENDING_STOCK_ITEM_ID, model.getItemId());
			cv.put(CURRENT_PENDING_STOCK_ITEM_DES, model.getItemDescription());
			cv.put(CURRENT_PENDING_STOCK_ITEM_SHORT_DES,
					model.getItemShortDescription());
			cv.put(CURRENT_PENDING_STOCK_FILLED_QUANTITY,
					model.getFilledQuantity());
			cv.put(CURRENT_PENDING_STOCK_EMPTY_QUANTITY,
					model.getEmptyQuantity());
			cv.put(CURRENT_PENDING_STOCK_ORDER_QUANTITY,
					model.getOrderQuantity());
			cv.put(CURRENT_PENDING_STOCK_DELIVERED_QUANTITY,
					model.getDeliveredQuantity());

			db.insert(TABLE_ND_DELIVERED_STOCK, null, cv);
		}
	}

	/**
	 * Adds or refreshes cylinder types by item id without clearing the table. The imbalance
	 * columns are not written, so an update keeps their old values and a new row leaves them NULL.
	 */
	public void insertCylinderIds(ArrayList<NdCylinderItemIdModel> array) {
		open();
		for (NdCylinderItemIdModel model : array) {
			ContentValues cv = new ContentValues();
			cv.put(CYLINDER_TYPE_ITEM_ID, model.getItemId());
			cv.put(CYLINDER_TYPE_ITEM_DESCRIPTION, model.getItemDescription());
			// trim runs before the try below, so a null short description throws out of the method
			// and stops the remaining models from being stored.
			cv.put(CYLINDER_TYPE_SHORT_DESCRIPTION, model
					.getItemShortDescription().trim());
			cv.put(CYLINDER_TYPE_ITEM_PRICE, model.getItemPrice());
			cv.put(CYLINDER_TYPE_HOLDING_QTY, model.getHoldingQuantity());
			try {
				if (!isRecordExists(TABLE_ND_CYLINDER_ITEM_DETAILS,
						CYLINDER_TYPE_ITEM_ID, model.getItemId()))
					db.insert(TABLE_ND_CYLINDER_ITEM_DETAILS, null, cv);
				else
					db.update(TABLE_ND_CYLINDER_ITEM_DETAILS, cv,
							CYLINDER_TYPE_ITEM_ID + "=?",
							new String[] { model.getItemId() });
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Empties the cylinder table and inserts every model with all seven columns, unlike
	 * insertCylinderIds which keeps old rows and does not trim the short description. The return
	 * value is the last insert's rowid, 0 for an empty list.
	 */
	public long insertCylinderType(ArrayList<NdCylinderItemIdModel> array) {
		long affectedRows = 0;
		open();
		if (DatabaseUtils.queryNumEntries(db, TABLE_ND_CYLINDER_ITEM_DETAILS) > 0) {
			db.delete(TABLE_ND_CYLINDER_ITEM_DETAILS, null, null);
		}
		try {

			for (NdCylinderItemIdModel model : array) {
				ContentValues cv = new ContentValues();
				cv.put(CYLINDER_TYPE_ITEM_ID, model.getItemId());
				cv.put(CYLINDER_TYPE_SHORT_DESCRIPTION, model.getItemShortDescription());
				cv.put(CYLINDER_TYPE_ITEM_DESCRIPTION, model.getItemDescription());
				cv.put(CYLINDER_TYPE_ITEM_PRICE, model.getItemPrice());
				cv.put(CYLINDER_TYPE_HOLDING_QTY, model.getHoldingQuantity());
				cv.put(CYLINDER_TYPE_ACCOUNT_IMBALANCE, model.getAmountImbalance());
				cv.put(CYLINDER_TYPE_STOCK_IMBALANCE, model.getStockImbalance());
				affectedRows = db.insert(TABLE_ND_CYLINDER_ITEM_DETAILS, null, cv);
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Exception" + e);
		}
		if (affectedRows != 0)
			System.out.println("Records inserted successfully " + String.valueOf(affectedRows));
		return affectedRows;
	}

	/**
	 * Every cylinder type with id, descriptions and price only; holding quantity and imbalances
	 * are read by getRspData and the imbalance getters instead.
	 */
	public ArrayList<NdCylinderItemIdModel> getCylinderTypeDetails() {
		open();
		ArrayList<NdCylinderItemIdModel> arrayList = new ArrayList<NdCylinderItemIdModel>();
		String selectQuery = SELECT_STAR + FROM + TABLE_ND_CYLINDER_ITEM_DETAILS;
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				NdCylinderItemIdModel model = new NdCylinderItemIdModel();
				model.setItemId(cursor.getString(cursor.getColumnIndex(CYLINDER_TYPE_ITEM_ID)));
				model.setItemDescription(cursor.getString(cursor.getColumnIndex(CYLINDER_TYPE_ITEM_DESCRIPTION)));
				model.setItemShortDescription(cursor.getString(cursor.getColumnIndex(CYLINDER_TYPE_SHORT_DESCRIPTION)));
				model.setItemPrice(cursor.getString(cursor.getColumnIndex(CYLINDER_TYPE_ITEM_PRICE)));
				arrayList.add(model);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return arrayList;
	}

	/**
	 * Item id of the first cylinder type with this short description, or an empty string when none
	 * matches or reading the row fails.
	 */
	public String getCylinderItemId(String itemShortDescription) {
		open();
		String selectQuery = SELECT + CYLINDER_TYPE_ITEM_ID + FROM
				+ TABLE_ND_CYLINDER_ITEM_DETAILS + WHERE
				+ CYLINDER_TYPE_SHORT_DESCRIPTION + EQUALS_TO + "?";
		Cursor cursor = db.rawQuery(selectQuery,
				new String[] { String.valueOf(itemShortDescription) });
		System.out.println("Cylinder type count "
				+ String.valueOf(cursor.getCount()));
		if (cursor != null && cursor.getCount() > 0) {
			try {
				cursor.moveToFirst();
				String itemId = cursor.getString(cursor
						.getColumnIndex(CYLINDER_TYPE_ITEM_ID));
				cursor.close();
				return itemId;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		cursor.close();
		return "";
	}

	/**
	 * Adds or refreshes delivery boys by id; boys missing from the list are never removed, so the
	 * table only grows or changes.
	 */
	public void insertDeliveryBoyDetails(
			ArrayList<NdDeliveryBoyDetailsModel> array) {
		open();
		for (NdDeliveryBoyDetailsModel model : array) {
			ContentValues cv = new ContentValues();
			cv.put(DELIVERY_BOY_ID, model.getDeliveryBoyId());
			cv.put(DELIVERY_BOY_NAME, model.getDeliveryBoyName());
			cv.put(DELIVERY_BOY_ACTIVE_STATUS,
					model.getDeliveryBoyActiveStatus());
			if (!isRecordExists(TABLE_ND_DELIVERY_BOY_DETAILS, DELIVERY_BOY_ID,
					model.getDeliveryBoyId()))
				db.insert(TABLE_ND_DELIVERY_BOY_DETAILS, null, cv);
			else
				db.update(TABLE_ND_DELIVERY_BOY_DETAILS, cv,
						DELIVERY_BOY_ID + "=?",
						new String[] { model.getDeliveryBoyId() });
		}
	}

	/**
	 * Every stored delivery boy, active or not, in table order.
	 */
	public ArrayList<NdDeliveryBoyDetailsModel> getDeliveryBoyList() {
		open();
		ArrayList<NdDeliveryBoyDetailsModel> arrayList = new ArrayList<NdDeliveryBoyDetailsModel>();
		String selectQuery = SELECT_STAR + FROM + TABLE_ND_DELIVERY_BOY_DETAILS;
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				NdDeliveryBoyDetailsModel model = new NdDeliveryBoyDetailsModel();
				model.setDeliveryBoyId(cursor.getString(cursor
						.getColumnIndex(DELIVERY_BOY_ID)));
				model.setDeliveryBoyName(cursor.getString(cursor
						.getColumnIndex(DELIVERY_BOY_NAME)));
				model.setDeliveryBoyActiveStatus(cursor.getString(cursor
						.getColumnIndex(DELIVERY_BOY_ACTIVE_STATUS)));
				arrayList.add(model);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return arrayList;
	}

	/**
	 * Id of the first delivery boy with this exact name, or an empty string when none matches;
	 * getDelBoyId runs the same lookup but returns null instead.
	 */
	public String getDeliveryBoyId(String deliveryBoyName) {
		open();
		String selectQuery = SELECT + DELIVERY_BOY_ID + FROM
				+ TABLE_ND_DELIVERY_BOY_DETAILS + WHERE + DELIVERY_BOY_NAME
				+ " = ?";
		Cursor cursor = db.rawQuery(selectQuery,
				new String[] { String.valueOf(deliveryBoyName) });
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			String value = cursor.getString(cursor.getColumnIndex(DELIVERY_BOY_ID));
			cursor.close();
			return value;
		}
		cursor.close();
		return "";
	}

	/**
	 * Every stored vehicle number in table order; getVehicleNameList runs the identical query.
	 */
	public ArrayList<String> getVehicleNoList() {
		open();
		ArrayList<String> arrayList = new ArrayList<String>();
		String selectQuery = SELECT + VEHICLE_DETAILS_VEHICLE_NO + FROM
				+ TABLE_ND_VEHICLE_DETAILS;
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				arrayList.add(cursor.getString(cursor
						.getColumnIndex(VEHICLE_DETAILS_VEHICLE_NO)));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return arrayList;
	}

	/**
	 * Capacity of the first vehicle with this number. A missing vehicle returns 0, and because the
	 * parse sits inside the try, a non-numeric capacity also ends in 0 after the stack trace is
	 * printed.
	 */
	public int getVehicleCapacity(String vehicleNumber) {
		open();
		String selectQuery = SELECT + VEHICLE_DETAILS_VEHICLE_CAPACITY + FROM
				+ TABLE_ND_VEHICLE_DETAILS + WHERE + VEHICLE_DETAILS_VEHICLE_NO
				+ EQUALS_TO + "?";
		System.out.println("selectQuery = " + selectQuery);
		try {
			Cursor cursor = db.rawQuery(selectQuery,
					new String[] { String.valueOf(vehicleNumber) });
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				int value = Integer.parseInt(cursor.getString(cursor
						.getColumnIndex(VEHICLE_DETAILS_VEHICLE_CAPACITY)));
				cursor.close();
				return value;
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Numeric id of the first vehicle with this number, 0 when none matches; the parse is outside
	 * any try, so a non-numeric id throws to the caller.
	 */
	public int getVehicleId(String vehicleNo) {
		open();
		String selectQuery = SELECT + VEHICLE_DETAILS_VEHICLE_ID + FROM
				+ TABLE_ND_VEHICLE_DETAILS + WHERE + VEHICLE_DETAILS_VEHICLE_NO
				+ EQUALS_TO + "?";
		System.out.println("selectQuery = " + selectQuery);
		Cursor cursor = db.rawQuery(selectQuery,
				new String[] { String.valueOf(vehicleNo) });
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			int value = Integer.parseInt(cursor.getString(cursor
					.getColumnIndex(VEHICLE_DETAILS_VEHICLE_ID)));
			cursor.close();
			return value;
		}
		cursor.close();
		return 0;
	}

	/**
	 * Adds or refreshes vehicles by vehicle id; vehicles missing from the list stay in the table.
	 */
	public void insertVehicleDetails(ArrayList<NdVehicleDetailsModel> array) {
		open();
		for (NdVehicleDetailsModel model : array) {
			ContentValues cv = new ContentValues();
			cv.put(VEHICLE_DETAILS_VEHICLE_ID, model.getVehicleId());
			cv.put(VEHICLE_DETAILS_VEHICLE_NO, model.getVehicleNo());
			cv.put(VEHICLE_DETAILS_VEHICLE_CAPACITY,
					model.getVehicleCapacity());
			cv.put(VEHICLE_DETAILS_DISTRIBUTOR_ID, model.getDistributorId());
			if (!isRecordExists(TABLE_ND_VEHICLE_DETAILS,
					VEHICLE_DETAILS_VEHICLE_ID, model.getVehicleId()))
				db.insert(TABLE_ND_VEHICLE_DETAILS, null, cv);
			else
				db.update(TABLE_ND_VEHICLE_DETAILS, cv,
						VEHICLE_DETAILS_VEHICLE_ID + "=?",
						new String[] { model.getVehicleId() });
		}
	}

	/**
	 * Every stored vehicle with all four fields as text.
	 */
	public ArrayList<NdVehicleDetailsModel> getVehicleList() {
		open();
		ArrayList<NdVehicleDetailsModel> arrayList = new ArrayList<NdVehicleDetailsModel>();
		String selectQuery = SELECT_STAR + FROM + TABLE_ND_VEHICLE_DETAILS;
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				NdVehicleDetailsModel model = new NdVehicleDetailsModel();
				model.setVehicleId(cursor.getString(cursor
						.getColumnIndex(VEHICLE_DETAILS_VEHICLE_ID)));
				model.setVehicleNo(cursor.getString(cursor
						.getColumnIndex(VEHICLE_DETAILS_VEHICLE_NO)));
				model.setVehicleCapacity(cursor.getString(cursor
						.getColumnIndex(VEHICLE_DETAILS_VEHICLE_CAPACITY)));
				model.setDistributorId(cursor.getString(cursor
						.getColumnIndex(VEHICLE_DETAILS_DISTRIBUTOR_ID)));
				arrayList.add(model);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return arrayList;
	}

	/**
	 * Same query and result as getVehicleNoList.
	 */
	public ArrayList<String> getVehicleNameList() {
		open();
		ArrayList<String> arrayList = new ArrayList<String>();
		String selectQuery = SELECT + VEHICLE_DETAILS_VEHICLE_NO + FROM
				+ TABLE_ND_VEHICLE_DETAILS;
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				arrayList.add(cursor.getString(cursor
						.getColumnIndex(VEHICLE_DETAILS_VEHICLE_NO)));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return arrayList;
	}

	/**
	 * Adds or refreshes transfer headers by stock transfer id, keeping older transfers; the item
	 * rows are handled separately by insertStockTransferHistoryItemDetails.
	 */
	public void insertStockTransferHistory(
			ArrayList<NdDeliveryBoyStockTransferModel> array) {
		open();
		for (NdDeliveryBoyStockTransferModel model : array) {
			ContentValues cv = new ContentValues();
			cv.put(STOCK_TRANSFER_HISTORY_TRANS_ID,
					model.getStockTransferId());
			cv.put(STOCK_TRANSFER_HISTORY_TRANS_NO,
					model.getStockTransferNo());
			cv.put(STOCK_TRANSFER_HISTORY_TRANS_DATE,
					model.getStockTransferDate());
			cv.put(STOCK_TRANSFER_HISTORY_TRANS_VEHICLE_NO,
					model.getVehicleNo());
			cv.put(STOCK_TRANSFER_HISTORY_TRANSFER_TO, model.getTransferTo());
			cv.put(STOCK_TRANSFER_HISTORY_NAME, model.getName());
			cv.put(STOCK_TRANSFER_HISTORY_TOTAL_QUANTITY,
					model.getTotalQuantity());
			cv.put(STOCK_TRANSFER_HISTORY_IS_ACCEPTED, model.getIsAccepted());
			if (!isRecordExists(TABLE_ND_STOCK_TRANSFER_HISTORY,
					STOCK_TRANSFER_HISTORY_TRANS_ID, model.getStockTransferId()))
				db.insert(TABLE_ND_STOCK_TRANSFER_HISTORY, null, cv);
			else
				db.update(TABLE_ND_STOCK_TRANSFER_HISTORY, cv,
						STOCK_TRANSFER_HISTORY_TRANS_ID + "=?",
						new String[] { model.getStockTransferId() });
		}
	}

	/**
	 * Transfer headers whose date lies between the bounds, compared as text, so the bounds must
	 * share the stored date format.
	 */
	public ArrayList<NdDeliveryBoyStockTransferModel> getStockTransferHistory(
			String fromDate, String toDate) {
		open();
		String selectQuery = SELECT_STAR + FROM + TABLE_ND_STOCK_TRANSFER_HISTORY +
				WHERE + STOCK_TRANSFER_HISTORY_TRANS_DATE + BETWEEN + "?" +
				AND + "?";
		ArrayList<NdDeliveryBoyStockTransferModel> arrayList = new ArrayList<NdDeliveryBoyStockTransferModel>();
		Cursor cursor = db.rawQuery(selectQuery, new String[] {
				String.valueOf(fromDate), String.valueOf(toDate) });
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				NdDeliveryBoyStockTransferModel model = new NdDeliveryBoyStockTransferModel();
				model.setStockTransferId(cursor.getString(cursor
						.getColumnIndex(STOCK_TRANSFER_HISTORY_TRANS_ID)));
				model.setStockTransferNo(cursor.getString(cursor
						.getColumnIndex(STOCK_TRANSFER_HISTORY_TRANS_NO)));
				model.setStockTransferDate(cursor.getString(cursor
						.getColumnIndex(STOCK_TRANSFER_HISTORY_TRANS_DATE)));
				model.setVehicleNo(cursor.getString(cursor
						.getColumnIndex(STOCK_TRANSFER_HISTORY_TRANS_VEHICLE_NO)));
				model.setTransferTo(cursor.getString(cursor
						.getColumnIndex(STOCK_TRANSFER_HISTORY_TRANSFER_TO)));
				model.setName(cursor.getString(cursor
						.getColumnIndex(STOCK_TRANSFER_HISTORY_NAME)));
				model.setTotalQuantity(cursor.getString(cursor
						.getColumnIndex(STOCK_TRANSFER_HISTORY_TOTAL_QUANTITY)));
				model.setIsAccepted(cursor.getString(cursor
						.getColumnIndex(STOCK_TRANSFER_HISTORY_IS_ACCEPTED)));
				arrayList.add(model);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return arrayList;
	}

	/**
	 * Empties the whole item table, including items of transfers not in this list, then appends
	 * the given items; the header table is not cleared this way, so a header may end up with no
	 * items after a reload.
	 */
	public void insertStockTransferHistoryItemDetails(
			ArrayList<NdStockTransHistoryItemModel> array) {
		open();
		if (DatabaseUtils.queryNumEntries(db,
				TABLE_ND_STOCK_TRANSFER_HISTORY_ITEMS) > 0) {
			db.delete(TABLE_ND_STOCK_TRANSFER_HISTORY_ITEMS, null,
					null);
		}
		for (NdStockTransHistoryItemModel model : array) {
			ContentValues cv = new ContentValues();
			cv.put(STOCK_TRANSFER_HISTORY_ITEMS_TRANS_ID, model.getStockTransferId());
			cv.put(STOCK_TRANSFER_HISTORY_ITEM_SHORT_DES, model.getItemShortDescription());
			cv.put(STOCK_TRANSFER_HISTORY_ITEM_ITEM_ID, model.getItemId());
			cv.put(STOCK_TRANSFER_HISTORY_ITEM_FILLED_Q, model.getFilledQuantity());
			cv.put(STOCK_TRANSFER_HISTORY_ITEM_EMPTY_Q, model.getEmptyQuantity());
			db.insert(TABLE_ND_STOCK_TRANSFER_HISTORY_ITEMS, null, cv);
		}
	}

	/**
	 * All item rows of one transfer; an unknown id gives an empty list.
	 */
	public ArrayList<NdStockTransHistoryItemModel> getStockTransHistoryItems(
			String stockTransferId) {
		open();
		ArrayList<NdStockTransHistoryItemModel> arrayList = new ArrayList<NdStockTransHistoryItemModel>();
		String selectQuery = SELECT_STAR + FROM +
				TABLE_ND_STOCK_TRANSFER_HISTORY_ITEMS + 
				WHERE + STOCK_TRANSFER_HISTORY_ITEMS_TRANS_ID + EQUALS_TO + "?";
		Cursor cursor = db.rawQuery(selectQuery,
				new String[] { String.valueOf(stockTransferId) });
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				NdStockTransHistoryItemModel model = new NdStockTransHistoryItemModel();
				model.setStockTransferId(cursor.getString(cursor
						.getColumnIndex(STOCK_TRANSFER_HISTORY_ITEMS_TRANS_ID)));
				model.setItemShortDescription(cursor.getString(cursor
						.getColumnIndex(STOCK_TRANSFER_HISTORY_ITEM_SHORT_DES)));
				model.setItemId(cursor.getString(cursor
						.getColumnIndex(STOCK_TRANSFER_HISTORY_ITEM_ITEM_ID)));
				model.setFilledQuantity(cursor.getString(cursor
						.getColumnIndex(STOCK_TRANSFER_HISTORY_ITEM_FILLED_Q)));
				model.setEmptyQuantity(cursor.getString(cursor
						.getColumnIndex(STOCK_TRANSFER_HISTORY_ITEM_EMPTY_Q)));
				arrayList.add(model);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return arrayList;
	}

	/**
	 * Adds or refreshes customer orders by order id. The whole loop sits in one try, so an
	 * exception on one model stops the rest of the list from being stored.
	 */
	public void insertCustomerDetails(ArrayList<NdCustomerModel> array) {
		open();
		try {
			for (NdCustomerModel model : array) {
				ContentValues cv = new ContentValues();
				cv.put(CUSTOMER_UNIQUE_CONSUMER_ID,
						model.getUniqueConsumerId());
				cv.put(CUSTOMER_ORDER_ID, model.getOrderId());
				cv.put(CUSTOMER_ORDER_NO, model.getOrderNo());
				cv.put(CUSTOMER_DELIVERY_ADDRESS, model.getDeliveryAddress());
				cv.put(CUSTOMER_DELIVERY_BOY_NAME,(model.getDeliveryBoyName()));
				cv.put(CUSTOMER_DELIVERY_BOY_MOBILE_NO,
						model.getDeliveryBoyMobileNo());
				cv.put(CUSTOMER_EXP_DATE_TIME, model.getCustExpectedDateTime());
				cv.put(CUSTOMER_DELIVERED_DATE, model.getDelivered_date());
				cv.put(CUSTOMER_DELIVERY_BOY_EXP_DEL_DATE,
						model.getDel_boy_exp_delivery_date());
				cv.put(CUSTOMER_EMPTY_QUANTITY, model.getEmpty_quantity());
				cv.put(CUSTOMER_FILLED_QUANTITY, model.getFilled_quantity());
				cv.put(CUSTOMER_IS_ACCEPTED, model.getIsAccepted());
				cv.put(CUSTOMER_ITEM_ID, model.getItemId());
				cv.put(CUSTOMER_ITEM_DESCRIPTION, model.getItemDescription());
				cv.put(CUSTOMER_ORDER_DATE, model.getOrderDate());
				cv.put(CUSTOMER_ORDERED_QTY, model.getOrderQty());
				cv.put(CUSTOMER_ORDER_STATUS, model.getOrderStatus());
				cv.put(CUSTOMER_PAID_AMOUNT, model.getPaidAmount());
				cv.put(CUSTOMER_PAYMENT_TYPE, model.getPayment_type());
				cv.put(CUSTOMER_PRICE, model.getPrice());
				cv.put(CUSTOMER_TOTAL_PRICE, model.getTotal_price());
				if (isRecordExists(TABLE_ND_CUSTOMER, CUSTOMER_ORDER_ID,
						model.getOrderId()))
					db.update(TABLE_ND_CUSTOMER, cv, CUSTOMER_ORDER_ID + "=?",
							new String[] { model.getOrderId() });
				else
					db.insert(TABLE_ND_CUSTOMER, null, cv);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes status, cancel flag and internet marker for every row of this order id; unknown ids
	 * change nothing.
	 */
	public void updateOrderStatus(String orderId, String status,
			String cancelOrderFlag, String internet) {
		open();
		try {
			ContentValues cv = new ContentValues();
			cv.put(CUSTOMER_ORDER_STATUS, status);
			cv.put(CUSTOMER_CANCEL_ORDER_FLAG, cancelOrderFlag);
			cv.put(CUSTOMER_INTERNET, internet);
			db.update(TABLE_ND_CUSTOMER, cv, CUSTOMER_ORDER_ID + "=?",
					new String[] { orderId });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Order ids whose cancel flag equals 1. The column has TEXT affinity, so SQLite converts the
	 * literal to text and the rows match only when the flag was stored as "1".
	 */
	public ArrayList<String> getCancelledOrderList() {
		open();
		ArrayList<String> arrayList = new ArrayList<String>();
		String selectQuery = SELECT + CUSTOMER_ORDER_ID + FROM
				+ TABLE_ND_CUSTOMER + WHERE + CUSTOMER_CANCEL_ORDER_FLAG
				+ " = 1";
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				arrayList.add(cursor.getString(cursor
						.getColumnIndex(CUSTOMER_ORDER_ID)));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return arrayList;
	}

	/**
	 * Delivered orders filtered on order_date, not delivered_date, between the two bounds as text;
	 * the delivered date is still copied into each model for display.
	 */
	public ArrayList<NdCustomerModel> getDeliveredHistory(String fromDate,
			String toDate) {
		open();
		ArrayList<NdCustomerModel> arrayList = new ArrayList<NdCustomerModel>();
		String selectQuery = SELECT_STAR + " FROM " + TABLE_ND_CUSTOMER
				+ " where " + CUSTOMER_ORDER_DATE + " between ?"
				+ " and ?" + " and " + CUSTOMER_ORDER_STATUS
				+ " = 'DELIVERED'";
		System.out.println("getdeliveredataQuery" + selectQuery);
		Cursor cursor = db.rawQuery(selectQuery, new String[] {
				String.valueOf(fromDate), String.valueOf(toDate) });
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				NdCustomerModel model = new NdCustomerModel();
				model.setOrderNo(cursor.getString(cursor
						.getColumnIndex(CUSTOMER_ORDER_NO)));
				model.setDeliveryBoyName(cursor.getString(cursor
						.getColumnIndex(CUSTOMER_DELIVERY_BOY_NAME)));
				model.setOrderDate(cursor.getString(cursor
						.getColumnIndex(CUSTOMER_ORDER_DATE)));
				model.setDelivered_date(cursor.getString(cursor
						.getColumnIndex(CUSTOMER_DELIVERED_DATE)));
				model.setItemDescription(cursor.getString(cursor
						.getColumnIndex(CUSTOMER_ITEM_DESCRIPTION)));
				model.setOrderQty(cursor.getString(cursor
						.getColumnIndex(CUSTOMER_ORDERED_QTY)));
				model.setPrice(cursor.getString(cursor
						.getColumnIndex(CUSTOMER_PRICE)));
				model.setTotal_price(cursor.getString(cursor
						.getColumnIndex(CUSTOMER_TOTAL_PRICE)));
				model.setOrderStatus(cursor.getString(cursor
						.getColumnIndex(CUSTOMER_ORDER_STATUS)));
				model.setFilled_quantity(cursor.getString(cursor
						.getColumnIndex(CUSTOMER_FILLED_QUANTITY)));
				model.setEmpty_quantity(cursor.getString(cursor
						.getColumnIndex(CUSTOMER_EMPTY_QUANTITY)));
				model.setPaidAmount(cursor.getString(cursor
						.getColumnIndex(CUSTOMER_PAID_AMOUNT)));
				arrayList.add(model);
			} while (cursor.moveToNext());
			cursor.close();
			return arrayList;
		}
		cursor.close();
		return arrayList;
	}

	/**
	 * Every customer order with status exactly "PENDING", with contact and expected-date fields
	 * but no payment fields.
	 */
	public ArrayList<NdCustomerModel> getPendingHistory() {
		open();
		ArrayList<NdCustomerModel> arrayList = new ArrayList<NdCustomerModel>();
		String selectQuery = SELECT_STAR + " FROM " + TABLE_ND_CUSTOMER
				+ " where " + CUSTOMER_ORDER_STATUS + " = 'PENDING'";
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				NdCustomerModel model = new NdCustomerModel();
				model.setOrderNo(cursor.getString(cursor
						.getColumnIndex(CUSTOMER_ORDER_NO)));
				model.setOrderId(cursor.getString(cursor
						.getColumnIndex(CUSTOMER_ORDER_ID)));
				model.setDeliveryBoyName(cursor.getString(cursor
						.getColumnIndex(CUSTOMER_DELIVERY_BOY_NAME)));
				model.setOrderDate(cursor.getString(cursor
						.getColumnIndex(CUSTOMER_ORDER_DATE)));
				model.setItemDescription(cursor.getString(cursor
						.getColumnIndex(CUSTOMER_ITEM_DESCRIPTION)));
				model.setCustExpectedDateTime(cursor.getString(cursor
						.getColumnIndex(CUSTOMER_EXP_DATE_TIME)));
				model.setDeliveryBoyMobileNo(cursor.getString(cursor
						.getColumnIndex(CUSTOMER_DELIVERY_BOY_MOBILE_NO)));
				model.setDel_boy_exp_delivery_date(cursor.getString(cursor
						.getColumnIndex(CUSTOMER_DELIVERY_BOY_EXP_DEL_DATE)));
				model.setOrderQty(cursor.getString(cursor
						.getColumnIndex(CUSTOMER_ORDERED_QTY)));
				model.setPrice(cursor.getString(cursor
						.getColumnIndex(CUSTOMER_PRICE)));
				model.setTotal_price(cursor.getString(cursor
						.getColumnIndex(CUSTOMER_TOTAL_PRICE)));
				model.setOrderStatus(cursor.getString(cursor
						.getColumnIndex(CUSTOMER_ORDER_STATUS)));
				arrayList.add(model);
			} while (cursor.moveToNext());
			cursor.close();
			return arrayList;
		}
		cursor.close();
		return arrayList;
	}

	/**
	 * Same fields as getPendingHistory for orders with status exactly "CANCELLED".
	 */
	public ArrayList<NdCustomerModel> getCancelledHistory() {
		open();
		ArrayList<NdCustomerModel> arrayList = new ArrayList<NdCustomerModel>();
		String selectQuery = SELECT_STAR + " FROM " + TABLE_ND_CUSTOMER
				+ " where " + CUSTOMER_ORDER_STATUS + " = 'CANCELLED'";
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				NdCustomerModel model = new NdCustomerModel();
				model.setOrderNo(cursor.getString(cursor
						.getColumnIndex(CUSTOMER_ORDER_NO)));
				model.setOrderId(cursor.getString(cursor
						.getColumnIndex(CUSTOMER_ORDER_ID)));
				model.setDeliveryBoyName(cursor.getString(cursor
						.getColumnIndex(CUSTOMER_DELIVERY_BOY_NAME)));
				model.setOrderDate(cursor.getString(cursor
						.getColumnIndex(CUSTOMER_ORDER_DATE)));
				model.setItemDescription(cursor.getString(cursor
						.getColumnIndex(CUSTOMER_ITEM_DESCRIPTION)));
				model.setCustExpectedDateTime(cursor.getString(cursor
						.getColumnIndex(CUSTOMER_EXP_DATE_TIME)));
				model.setDeliveryBoyMobileNo(cursor.getString(cursor
						.getColumnIndex(CUSTOMER_DELIVERY_BOY_MOBILE_NO)));
				model.setDel_boy_exp_delivery_date(cursor.getString(cursor
						.getColumnIndex(CUSTOMER_DELIVERY_BOY_EXP_DEL_DATE)));
				model.setOrderQty(cursor.getString(cursor
						.getColumnIndex(CUSTOMER_ORDERED_QTY)));
				model.setPrice(cursor.getString(cursor
						.getColumnIndex(CUSTOMER_PRICE)));
				model.setTotal_price(cursor.getString(cursor
						.getColumnIndex(CUSTOMER_TOTAL_PRICE)));
				model.setOrderStatus(cursor.getString(cursor
						.getColumnIndex(CUSTOMER_ORDER_STATUS)));
				arrayList.add(model);
			} while (cursor.moveToNext());
			cursor.close();
			return arrayList;
		}
		cursor.close();
		return arrayList;
	}

	/**
	 * Delivered orders sorted by order number. The column is TEXT, so the order is by characters:
	 * "10" comes before "9".
	 */
	public ArrayList<NdCustomerModel> getCustomerBalance() {
		open();
		ArrayList<NdCustomerModel> arrayList = new ArrayList<NdCustomerModel>();
		String selectQuery = SELECT_STAR + " FROM " + TABLE_ND_CUSTOMER
				+ " WHERE " + CUSTOMER_ORDER_STATUS
				+ "='DELIVERED' order by " + CUSTOMER_ORDER_NO;

		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				NdCustomerModel model = new NdCustomerModel();
				model.setOrderNo(cursor.getString(cursor
						.getColumnIndex(CUSTOMER_ORDER_NO)));

				model.setOrderDate(cursor.getString(cursor
						.getColumnIndex(CUSTOMER_ORDER_DATE)));
				model.setPaidAmount(cursor.getString(cursor
						.getColumnIndex(CUSTOMER_PAID_AMOUNT)));
				model.setPayment_type(cursor.getString(cursor
						.getColumnIndex(CUSTOMER_PAYMENT_TYPE)));
				model.setFilled_quantity(cursor.getString(cursor
						.getColumnIndex(CUSTOMER_FILLED_QUANTITY)));
				model.setEmpty_quantity(cursor.getString(cursor
						.getColumnIndex(CUSTOMER_EMPTY_QUANTITY)));
				model.setPrice(cursor.getString(cursor
						.getColumnIndex(CUSTOMER_PRICE)));
				model.setTotal_price(cursor.getString(cursor
						.getColumnIndex(CUSTOMER_TOTAL_PRICE)));
				model.setOrderQty(cursor.getString(cursor
						.getColumnIndex(CUSTOMER_ORDERED_QTY)));
				model.setItemDescription(cursor.getString(cursor
						.getColumnIndex(CUSTOMER_ITEM_DESCRIPTION)));
				arrayList.add(model);
			} while (cursor.moveToNext());
			cursor.close();
			return arrayList;
		}
		cursor.close();
		return arrayList;
	}

	/**
	 * Appends each placed order as a new row; nothing is deduplicated, so the caller removes
	 * synced rows with deletePlaceOrder.
	 */
	public void insertOrder(ArrayList<NdCustPlaceOrderModel> array) {
		open();
		try {
			for (int i = 0; i < array.size(); i++) {
				NdCustPlaceOrderModel model = array.get(i);
				ContentValues cv = new ContentValues();
				cv.put(PLACCE_ORDER_ORDER_DETAILS, model.getOrderDetail());
				cv.put(PLACCE_ORDER_ITEM_DETAILS, model.getItemDetail());
				cv.put(PLACCE_ORDER_DATE, model.getDate());
				cv.put(PLACCE_ORDER_INTERNET, model.getInternet());
				db.insert(TABLE_ND_PLACE_ORDER, null, cv);
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Exception" + e);
		}
	}

	/**
	 * Every queued placed order, including its autoincrement id, which is the value
	 * deletePlaceOrder expects.
	 */
	public ArrayList<NdCustPlaceOrderModel> getPlaceOrderList() {
		open();
		ArrayList<NdCustPlaceOrderModel> arrayList = new ArrayList<NdCustPlaceOrderModel>();
		String selectQuery = SELECT_STAR + " FROM " + TABLE_ND_PLACE_ORDER;
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				NdCustPlaceOrderModel model = new NdCustPlaceOrderModel();
				model.setId(cursor.getString(cursor.getColumnIndex("id")));
				model.setOrderDetail(cursor.getString(cursor
						.getColumnIndex(PLACCE_ORDER_ORDER_DETAILS)));
				model.setItemDetail(cursor.getString(cursor
						.getColumnIndex(PLACCE_ORDER_ITEM_DETAILS)));
				model.setDate(cursor.getString(cursor
						.getColumnIndex(PLACCE_ORDER_DATE)));
				model.setInternet(cursor.getString(cursor
						.getColumnIndex(PLACCE_ORDER_INTERNET)));
				arrayList.add(model);
			} while (cursor.moveToNext());
			cursor.close();
			return arrayList;
		}
		cursor.close();
		return arrayList;
	}

	/**
	 * Queued placed orders whose internet value is 0; with TEXT affinity the literal is compared
	 * as the text "0".
	 */
	public ArrayList<NdCustPlaceOrderModel> getPendingPlaceOrderList() {
		open();
		ArrayList<NdCustPlaceOrderModel> arrayList = new ArrayList<NdCustPlaceOrderModel>();
		String selectQuery = SELECT_STAR + " FROM " + TABLE_ND_PLACE_ORDER
				+ " where " + PLACCE_ORDER_INTERNET + "=0";
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				NdCustPlaceOrderModel model = new NdCustPlaceOrderModel();
				model.setId(cursor.getString(cursor.getColumnIndex("id")));
				model.setOrderDetail(cursor.getString(cursor
						.getColumnIndex(PLACCE_ORDER_ORDER_DETAILS)));
				model.setItemDetail(cursor.getString(cursor
						.getColumnIndex(PLACCE_ORDER_ITEM_DETAILS)));
				model.setDate(cursor.getString(cursor
						.getColumnIndex(PLACCE_ORDER_DATE)));
				model.setInternet(cursor.getString(cursor
						.getColumnIndex(PLACCE_ORDER_INTERNET)));
				arrayList.add(model);
			} while (cursor.moveToNext());
			cursor.close();
			return arrayList;
		}
		cursor.close();
		return arrayList;
	}

	/**
	 * Deletes by row id and returns the same id it was given, whether or not a row existed.
	 */
	public String deletePlaceOrder(String id) {
		open();
		db.delete(TABLE_ND_PLACE_ORDER, "id=?", new String[] { id });
		return id;
	}

	/**
	 * Replaces the godown stock table with the given snapshot.
	 */
	public void insertGodownStockDetails(ArrayList<NdGodownStockModel> array) {
		open();
		if (DatabaseUtils.queryNumEntries(db, TABLE_ND_GODOWN_STOCK_DETAILS) > 0) {
			db.delete(TABLE_ND_GODOWN_STOCK_DETAILS, null, null);
		}
		for (NdGodownStockModel model : array) {
			ContentValues cv = new ContentValues();
			cv.put(GODOWN_STOCK_ITEM_ID, model.getItemId());
			cv.put(GODOWN_STOCK_EMPTY_QUANTITY, model.getEmptyQuantity());
			cv.put(GODOWN_STOCK_FILLED_QUANTITY, model.getFilledQuantity());
			cv.put(GODOWN_STOCK_ITEM_DESCRIPTION, model.getItemDescription());
			db.insert(TABLE_ND_GODOWN_STOCK_DETAILS, null, cv);
		}
	}

	/**
	 * Godown stock rows with a positive filled or empty count; a non-integer quantity makes
	 * parseInt throw, which is not caught here.
	 */
	public ArrayList<NdGodownStockModel> getAllStockDetails() {
		open();
		ArrayList<NdGodownStockModel> arrayList = new ArrayList<NdGodownStockModel>();
		String selectQuery = SELECT_STAR + " FROM "
				+ TABLE_ND_GODOWN_STOCK_DETAILS;
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				NdGodownStockModel model = new NdGodownStockModel();
				model.setItemId(cursor.getString(cursor
						.getColumnIndex(GODOWN_STOCK_ITEM_ID)));
				model.setEmptyQuantity(cursor.getString(cursor
						.getColumnIndex(GODOWN_STOCK_EMPTY_QUANTITY)));
				model.setFilledQuantity(cursor.getString(cursor
						.getColumnIndex(GODOWN_STOCK_FILLED_QUANTITY)));
				model.setItemDescription(cursor.getString(cursor
						.getColumnIndex(GODOWN_STOCK_ITEM_DESCRIPTION)));
				if (Integer.parseInt(model.getFilledQuantity()) > 0
						|| Integer.parseInt(model.getEmptyQuantity()) > 0)
					arrayList.add(model);
			} while (cursor.moveToNext());
			cursor.close();
			return arrayList;
		}
		cursor.close();
		return arrayList;
	}

	/**
	 * Numeric item id of the first godown row with this description, 0 when none matches.
	 */
	public int getItemId(String itemDescription) {
		open();
		String selectQuery = SELECT + GODOWN_STOCK_ITEM_ID + " FROM "
				+ TABLE_ND_GODOWN_STOCK_DETAILS + " where "
				+ GODOWN_STOCK_ITEM_DESCRIPTION + " = ?";
		Cursor cursor = db.rawQuery(selectQuery,
				new String[] { String.valueOf(itemDescription) });
		System.out.println("getCount = " + cursor.getCount());
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			int value = Integer.parseInt(cursor.getString(cursor
					.getColumnIndex(GODOWN_STOCK_ITEM_ID)));
			cursor.close();
			return value;
		}
		cursor.close();
		return 0;
	}

	/**
	 * Filled count of the first godown row with this description, 0 when none matches; the empty
	 * count is read by getAvailableStockEmptyCountGodownKeeper instead.
	 */
	public int getAvailableStock(String item_description) {
		open();
		String selectQuery = SELECT + GODOWN_STOCK_FILLED_QUANTITY + " FROM "
				+ TABLE_ND_GODOWN_STOCK_DETAILS + " where "
				+ GODOWN_STOCK_ITEM_DESCRIPTION + " = ?";
		System.out.println("selectQuery = " + selectQuery);
		Cursor cursor = db.rawQuery(selectQuery,
				new String[] { String.valueOf(item_description) });
		System.out.println("getCount = " + cursor.getCount());
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			int value = Integer.parseInt(cursor.getString(cursor
					.getColumnIndex(GODOWN_STOCK_FILLED_QUANTITY)));
			cursor.close();
			return value;
		}
		cursor.close();
		return 0;
	}

	/**
	 * Empty count of the first godown row with this description, 0 when none matches.
	 */
	public int getAvailableStockEmptyCountGodownKeeper(String itemDescription) {
		open();
		String selectQuery = SELECT + GODOWN_STOCK_EMPTY_QUANTITY + FROM
				+ TABLE_ND_GODOWN_STOCK_DETAILS + WHERE
				+ GODOWN_STOCK_ITEM_DESCRIPTION + " = ?";
		Cursor cursor = db.rawQuery(selectQuery,
				new String[] { String.valueOf(itemDescription) });
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			int value = Integer.parseInt(cursor.getString(cursor
					.getColumnIndex(GODOWN_STOCK_EMPTY_QUANTITY)));
			cursor.close();
			return value;
		}
		cursor.close();
		return 0;
	}

	/**
	 * Appends invoices to the queue; the whole loop shares one try, so an exception stops the
	 * remaining invoices.
	 */
	public void insertGodownInvoiceData(ArrayList<NdGodownInvoiceModel> array) {
		open();
		try {
			for (NdGodownInvoiceModel model : array) {
				ContentValues cv = new ContentValues();
				cv.put(GODOWN_INVOICE_DETAILS, model.getInvoiceDtl());
				cv.put(GODOWN_INVOICE_ITEM_DETAILS, model.getInvoiceItemDtl());
				cv.put(GODOWN_INVOICE_DATE, model.getInvoiceDate());
				cv.put(GODOWN_INVOICE_INTERNET, model.getInternet());
				db.insert(TABLE_ND_GODOWN_INVOICE, null, cv);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every queued invoice with its row id, which deleteInvoice expects.
	 */
	public ArrayList<NdGodownInvoiceModel> getInvoiceList() {
		open();
		ArrayList<NdGodownInvoiceModel> arrayList = new ArrayList<NdGodownInvoiceModel>();
		String selectQuery = SELECT_STAR + " FROM " + TABLE_ND_GODOWN_INVOICE;
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				NdGodownInvoiceModel model = new NdGodownInvoiceModel();
				model.setId(cursor.getString(cursor.getColumnIndex("id")));
				model.setInvoiceDtl(cursor.getString(cursor
						.getColumnIndex(GODOWN_INVOICE_DETAILS)));
				model.setInvoiceItemDtl(cursor.getString(cursor
						.getColumnIndex(GODOWN_INVOICE_ITEM_DETAILS)));
				model.setInvoiceDate(cursor.getString(cursor
						.getColumnIndex(GODOWN_INVOICE_DATE)));
				model.setInternet(cursor.getString(cursor
						.getColumnIndex(GODOWN_INVOICE_INTERNET)));
				arrayList.add(model);
			} while (cursor.moveToNext());
			cursor.close();
			return arrayList;
		}
		cursor.close();
		return arrayList;
	}

	/**
	 * Deletes one invoice by row id and returns that id unchanged.
	 */
	public String deleteInvoice(String id) {
		open();
		db.delete(TABLE_ND_GODOWN_INVOICE, "id=?", new String[] { id });
		return id;
	}

	/**
	 * Appends stock allotments to the queue read by getStockAllotedList and removed by
	 * deleteStockAlloted.
	 */
	public void insertGodownStockAllotment(
			ArrayList<NdGodownStockAllotModel> array) {
		open();
		try {
			for (NdGodownStockAllotModel model : array) {
				ContentValues cv = new ContentValues();
				cv.put(GODOWN_STOCK_ALLOTMENT_STOCK_DTL, model.getStockDtl());
				cv.put(GODOWN_STOCK_ALLOTMENT_ITEM_DTL, model.getItemDtl());
				cv.put(GODOWN_STOCK_ALLOTMENT_DATE, model.getDate());
				cv.put(GODOWN_STOCK_ALLOTMENT_INTERNET, model.getInternet());
				db.insert(TABLE_ND_GODOWN_STOCK_ALLOTMENT, null, cv);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the receipt history table; the old rows are deleted before the try, so an exception
	 * while inserting leaves only the rows added so far.
	 */
	public void insertGodownItemReceiptHistory(ArrayList<NdGodownItemReceiptHistoryModel> arrayList) {
		open();
		if (DatabaseUtils.queryNumEntries(db, TABLE_ND_GODOWN_ITEM_RECEIPT_HISTORY) > 0) {
			db.delete(TABLE_ND_GODOWN_ITEM_RECEIPT_HISTORY, null, null);
		}
		try {
			for (NdGodownItemReceiptHistoryModel model : arrayList) {
				ContentValues cv = new ContentValues();
				cv.put(GODOWN_ITEM_RECEIPT_HISTORY_INVOICE_DATE, model.getInvoiceDate());
				cv.put(GODOWN_ITEM_RECEIPT_HISTORY_RECEIPT_DATE, model.getReceiptDate());
				cv.put(GODOWN_ITEM_RECEIPT_HISTORY_INVOICE_NUMBER, model.getInvoiceNo());
				cv.put(GODOWN_ITEM_RECEIPT_HISTORY_INVOICE_QTY, model.getInvoiceQty());
				cv.put(GODOWN_ITEM_RECEIPT_HISTORY_ITEM_SHORT_DESC, model.getItemDescription());
				cv.put(GODOWN_ITEM_RECEIPT_HISTORY_ITEM_VEHICLE_NO, model.getVehicleNo());
				db.insert(TABLE_ND_GODOWN_ITEM_RECEIPT_HISTORY, null, cv);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Receipts whose invoice date lies between the bounds as text. A NULL date makes split throw,
	 * which is caught, so the rows read before it are returned.
	 */
	public ArrayList<NdGodownItemReceiptHistoryModel> getItemReceiptHistory(String fromDate,
			String toDate) {
		open();
		ArrayList<NdGodownItemReceiptHistoryModel> arrayList = new ArrayList<NdGodownItemReceiptHistoryModel>();
		String selectQuery = SELECT_STAR + FROM + TABLE_ND_GODOWN_ITEM_RECEIPT_HISTORY +
				WHERE + GODOWN_ITEM_RECEIPT_HISTORY_INVOICE_DATE + BETWEEN + "?" +
				AND + "?";
		try {
			Cursor cursor = db.rawQuery(selectQuery, new String[] {
					String.valueOf(fromDate), String.valueOf(toDate) });
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					NdGodownItemReceiptHistoryModel model = new NdGodownItemReceiptHistoryModel();
					// Keeps the text before the first space. Example: a value made of a day, a
					// space and a time keeps only the day; a value without a space is kept whole.
					model.setInvoiceDate(cursor
							.getString(cursor
									.getColumnIndex(GODOWN_ITEM_RECEIPT_HISTORY_INVOICE_DATE)).split(
									" ")[0]);
					model.setReceiptDate(cursor
							.getString(cursor
									.getColumnIndex(GODOWN_ITEM_RECEIPT_HISTORY_RECEIPT_DATE))
							.split(" ")[0]);
					model.setInvoiceNo(cursor.getString(cursor
							.getColumnIndex(GODOWN_ITEM_RECEIPT_HISTORY_INVOICE_NUMBER)));
					model.setInvoiceQty(cursor.getString(cursor
							.getColumnIndex(GODOWN_ITEM_RECEIPT_HISTORY_INVOICE_QTY)));
					model.setItemDescription(cursor
							.getString(cursor
									.getColumnIndex(GODOWN_ITEM_RECEIPT_HISTORY_ITEM_SHORT_DESC)));
					model.setVehicleNo(cursor.getString(cursor
							.getColumnIndex(GODOWN_ITEM_RECEIPT_HISTORY_ITEM_VEHICLE_NO)));
					arrayList.add(model);
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return arrayList;
	}

	/**
	 * Replaces the allotment history table with the given list.
	 */
	public void insertGodownStockAllotmentHistory(
			ArrayList<NdGodownStockAllotmentHistoryModel> arrayList) {
		open();
		if (DatabaseUtils.queryNumEntries(db,
				TABLE_ND_GODOWN_STOCK_ALLOTMENT_HISTORY) > 0) {
			db.delete(TABLE_ND_GODOWN_STOCK_ALLOTMENT_HISTORY, null,
					null);
		}
		try {
			for (NdGodownStockAllotmentHistoryModel model : arrayList) {
				ContentValues cv = new ContentValues();
				cv.put(GODOWN_STOCK_ALLOTMENT_HISTORY_ID,
						model.getStockAllotmentId());
				cv.put(GODOWN_STOCK_ALLOTMENT_HISTORY_ALLOTED_DATE,
						model.getAllotmentDate());
				cv.put(GODOWN_STOCK_ALLOTMENT_HISTORY_ALLOTMENT_NO,
						model.getAllotmentNo());
				cv.put(GODOWN_STOCK_ALLOTMENT_HISTORY_IS_ACCEPTED,
						model.getIsAccepted());
				cv.put(GODOWN_STOCK_ALLOTMENT_HISTORY_ACCEPTED_DATE,
						model.getAcceptedDate());
				cv.put(GODOWN_STOCK_ALLOTMENT_HISTORY_DELIVERY_BOY_NAME,
						model.getDeliveryBoyName());
				cv.put(GODOWN_STOCK_ALLOTMENT_HISTORY_VEHICLE_NO,
						model.getVehicleNo());
				cv.put(GODOWN_STOCK_ALLOTMENT_HISTORY_DISTRIBUTOR_ID,
						model.getDistributorId());
				db.insert(TABLE_ND_GODOWN_STOCK_ALLOTMENT_HISTORY, null, cv);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Allotment history rows whose allotment date lies between the bounds as text.
	 */
	public ArrayList<NdGodownStockAllotmentHistoryModel> getGodownStockAllotmentHistory(
			String fromDate, String toDate) {
		open();
		ArrayList<NdGodownStockAllotmentHistoryModel> arrayList = new ArrayList<NdGodownStockAllotmentHistoryModel>();
		String selectQuery = SELECT_STAR + FROM
				+ TABLE_ND_GODOWN_STOCK_ALLOTMENT_HISTORY + WHERE
				+ GODOWN_STOCK_ALLOTMENT_HISTORY_ALLOTED_DATE + BETWEEN + "?"
				+ AND + "?";
		Cursor cursor = db.rawQuery(selectQuery, new String[] {
				String.valueOf(fromDate), String.valueOf(toDate) });
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				NdGodownStockAllotmentHistoryModel model = new NdGodownStockAllotmentHistoryModel();
				model.setStockAllotmentId(cursor.getString(cursor
						.getColumnIndex(GODOWN_STOCK_ALLOTMENT_HISTORY_ID)));
				model.setAllotmentDate(cursor.getString(cursor
						.getColumnIndex(GODOWN_STOCK_ALLOTMENT_HISTORY_ALLOTED_DATE)));
				model.setAllotmentNo(cursor.getString(cursor
						.getColumnIndex(GODOWN_STOCK_ALLOTMENT_HISTORY_ALLOTMENT_NO)));
				model.setIsAccepted(cursor.getString(cursor
						.getColumnIndex(GODOWN_STOCK_ALLOTMENT_HISTORY_IS_ACCEPTED)));
				model.setAcceptedDate(cursor.getString(cursor
						.getColumnIndex(GODOWN_STOCK_ALLOTMENT_HISTORY_ACCEPTED_DATE)));
				model.setDeliveryBoyName(cursor.getString(cursor
						.getColumnIndex(GODOWN_STOCK_ALLOTMENT_HISTORY_DELIVERY_BOY_NAME)));
				model.setVehicleNo(cursor.getString(cursor
						.getColumnIndex(GODOWN_STOCK_ALLOTMENT_HISTORY_VEHICLE_NO)));
				model.setDistributorId(cursor.getString(cursor
						.getColumnIndex(GODOWN_STOCK_ALLOTMENT_HISTORY_DISTRIBUTOR_ID)));
				arrayList.add(model);
			} while (cursor.moveToNext());
			cursor.close();
			return arrayList;
		}
		cursor.close();
		return arrayList;
	}

	/**
	 * Replaces all allotment item rows, for every allotment, with the given list.
	 */
	public void insertGodownStockAllotmentHistoryItems(
			ArrayList<NdGodownStockAllotmentHistoryItemModel> arrayList) {
		open();
		if (DatabaseUtils.queryNumEntries(db,
				TABLE_ND_GODOWN_STOCK_ALLOTMENT_ITEM) > 0) {
			db.delete(TABLE_ND_GODOWN_STOCK_ALLOTMENT_ITEM, null,
					null);
		}
		try {
			for (NdGodownStockAllotmentHistoryItemModel model : arrayList) {
				ContentValues cv = new ContentValues();
				cv.put(GODOWN_STOCK_ALLOTMENT_ITEM_ALLOTMENT_ID,
						model.getStockAllotmentId());
				cv.put(GODOWN_STOCK_ALLOTMENT_ITEM_ID, model.getItemId());
				cv.put(GODOWN_STOCK_ALLOTMENT_ITEM_DESCRIPTION,
						model.getItemDescription());
				cv.put(GODOWN_STOCK_ALLOTMENT_ITEM_SHORT_DES,
						model.getItemShortDescription());
				cv.put(GODOWN_STOCK_ALLOTMENT_ITEM_QUANTITY,
						model.getQuantity());
				db.insert(TABLE_ND_GODOWN_STOCK_ALLOTMENT_ITEM, null, cv);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Item rows of one allotment; an unknown id gives an empty list.
	 */
	public ArrayList<NdGodownStockAllotmentHistoryItemModel> getGodownStockAllotmentHistoryItems(
			String allotmentId) {
		open();
		ArrayList<NdGodownStockAllotmentHistoryItemModel> arrayList = new ArrayList<NdGodownStockAllotmentHistoryItemModel>();
		String selectQuery = SELECT_STAR + FROM
				+ TABLE_ND_GODOWN_STOCK_ALLOTMENT_ITEM + WHERE
				+ GODOWN_STOCK_ALLOTMENT_ITEM_ALLOTMENT_ID + EQUALS_TO
				+ "?";
		Cursor cursor = db.rawQuery(selectQuery,
				new String[] { String.valueOf(allotmentId) });
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				NdGodownStockAllotmentHistoryItemModel model = new NdGodownStockAllotmentHistoryItemModel();
				model.setStockAllotmentId(cursor.getString(cursor
						.getColumnIndex(GODOWN_STOCK_ALLOTMENT_ITEM_ALLOTMENT_ID)));
				model.setItemId(cursor.getString(cursor
						.getColumnIndex(GODOWN_STOCK_ALLOTMENT_ITEM_ID)));
				model.setItemDescription(cursor.getString(cursor
						.getColumnIndex(GODOWN_STOCK_ALLOTMENT_ITEM_DESCRIPTION)));
				model.setItemShortDescription(cursor.getString(cursor
						.getColumnIndex(GODOWN_STOCK_ALLOTMENT_ITEM_SHORT_DES)));
				model.setQuantity(cursor.getString(cursor
						.getColumnIndex(GODOWN_STOCK_ALLOTMENT_ITEM_QUANTITY)));
				arrayList.add(model);
			} while (cursor.moveToNext());
			cursor.close();
			return arrayList;
		}
		cursor.close();
		return arrayList;
	}

	/**
	 * Replaces the item return header table with the given list.
	 */
	public void insertGodownItemReturnDetails(
			ArrayList<NdItemReturnModel> arrayList) {
		open();
		if (DatabaseUtils.queryNumEntries(db,
				TABLE_ND_GODOWN_ITEM_RETURN) > 0) {
			db.delete(TABLE_ND_GODOWN_ITEM_RETURN, null, null);
		}
		for (NdItemReturnModel model : arrayList) {
			ContentValues cv = new ContentValues();
			cv.put(GODOWN_ITEM_RETURN_RETURN_ID, model.getReturnId());
			cv.put(GODOWN_ITEM_RETURN_DATE, model.getReturnDate());
			cv.put(GODOWN_ITEM_DRIVER_NAME,
					model.getDriverName());
			cv.put(GODOWN_ITEM_VEHICLE_NO, model.getVehicleNo());
			cv.put(GODOWN_ITEM_DISTRIBUTOR_ID, model.getDistributorId());
			db.insert(TABLE_ND_GODOWN_ITEM_RETURN, null, cv);
		}
	}

	/**
	 * Return headers whose return date lies between the bounds as text.
	 */
	public ArrayList<NdItemReturnModel> getItemReturnDetails(String fromDate,
			String toDate) {
		open();
		ArrayList<NdItemReturnModel> arrayList = new ArrayList<NdItemReturnModel>();
		String selectQuery = SELECT_STAR + FROM + TABLE_ND_GODOWN_ITEM_RETURN
				+ WHERE + GODOWN_ITEM_RETURN_DATE + BETWEEN + "?"
				+ AND + "?";
		Cursor cursor = db.rawQuery(selectQuery, new String[] {
				String.valueOf(fromDate), String.valueOf(toDate) });
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				NdItemReturnModel model = new NdItemReturnModel();
				model.setReturnId(cursor.getString(cursor
						.getColumnIndex(GODOWN_ITEM_RETURN_RETURN_ID)));
				model.setReturnDate(cursor.getString(cursor
						.getColumnIndex(GODOWN_ITEM_RETURN_DATE)));
				model.setDriverName(cursor.getString(cursor
						.getColumnIndex(GODOWN_ITEM_DRIVER_NAME)));
				model.setVehicleNo(cursor.getString(cursor
						.getColumnIndex(GODOWN_ITEM_VEHICLE_NO)));
				model.setDistributorId(cursor.getString(cursor
						.getColumnIndex(GODOWN_ITEM_DISTRIBUTOR_ID)));
				arrayList.add(model);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return arrayList;
	}

	/**
	 * Replaces all return item rows, for every return, with the given list; the model's short
	 * description goes into the item_description column.
	 */
	public void insertGodownItemReturnItemDetails(
			ArrayList<NdItemReturnItemDetailsModel> arrayList) {
		open();
		if (DatabaseUtils.queryNumEntries(db,
				TABLE_ND_GODOWN_ITEM_RETURN_ITEM_DETAILS) > 0) {
			db.delete(TABLE_ND_GODOWN_ITEM_RETURN_ITEM_DETAILS,
					null, null);
		}
		for (NdItemReturnItemDetailsModel model : arrayList) {
			ContentValues cv = new ContentValues();
			cv.put(GODOWN_ITEM_RETURN_ITEM_RETURN_ID, model.getReturnId());
			cv.put(GODOWN_ITEM_RETURN_ITEM_DESCRIPTION,
					model.getShortDescription());
			cv.put(GODOWN_ITEM_RETURN_EMPTY_QUANTITY,
					model.getEmptyQuantity());
			cv.put(GODOWN_ITEM_RETURN_DEFECTIVE_QUANTITY,
					model.getDefectiveQuantity());
			db.insert(TABLE_ND_GODOWN_ITEM_RETURN_ITEM_DETAILS, null, cv);
		}
	}

	/**
	 * Item rows of one return; the item_description column is read back into the model's short
	 * description.
	 */
	public ArrayList<NdItemReturnItemDetailsModel> getItemReturnItemDetails(
			String returnId) {
		open();
		ArrayList<NdItemReturnItemDetailsModel> arrayList = new ArrayList<NdItemReturnItemDetailsModel>();
		String selectQuery = SELECT_STAR + FROM
				+ TABLE_ND_GODOWN_ITEM_RETURN_ITEM_DETAILS + WHERE
				+ GODOWN_ITEM_RETURN_ITEM_RETURN_ID + EQUALS_TO + "?";
		Cursor cursor = db.rawQuery(selectQuery,
				new String[] { String.valueOf(returnId) });
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				NdItemReturnItemDetailsModel model = new NdItemReturnItemDetailsModel();
				model.setReturnId(cursor.getString(cursor
						.getColumnIndex(GODOWN_ITEM_RETURN_ITEM_RETURN_ID)));
				model.setShortDescription(cursor.getString(cursor
						.getColumnIndex(GODOWN_ITEM_RETURN_ITEM_DESCRIPTION)));
				model.setEmptyQuantity(cursor.getString(cursor
						.getColumnIndex(GODOWN_ITEM_RETURN_EMPTY_QUANTITY)));
				model.setDefectiveQuantity(cursor.getString(cursor
						.getColumnIndex(GODOWN_ITEM_RETURN_DEFECTIVE_QUANTITY)));
				arrayList.add(model);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return arrayList;
	}

	/**
	 * Every queued allotment with its row id, which deleteStockAlloted expects.
	 */
	public ArrayList<NdGodownStockAllotModel> getStockAllotedList() {
		open();
		ArrayList<NdGodownStockAllotModel> arrayList = new ArrayList<NdGodownStockAllotModel>();
		String selectQuery = SELECT_STAR + " FROM " + TABLE_ND_GODOWN_STOCK_ALLOTMENT;
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				NdGodownStockAllotModel model = new NdGodownStockAllotModel();
				model.setId(cursor.getString(cursor.getColumnIndex("id")));
				model.setStockDtl(cursor.getString(cursor
						.getColumnIndex(GODOWN_STOCK_ALLOTMENT_STOCK_DTL)));
				model.setItemDtl(cursor.getString(cursor
						.getColumnIndex(GODOWN_STOCK_ALLOTMENT_ITEM_DTL)));
				model.setDate(cursor.getString(cursor
						.getColumnIndex(GODOWN_STOCK_ALLOTMENT_DATE)));
				model.setInternet(cursor.getString(cursor
						.getColumnIndex(GODOWN_STOCK_ALLOTMENT_INTERNET)));
				arrayList.add(model);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return arrayList;
	}

	/**
	 * Deletes one queued allotment by row id and returns that id unchanged.
	 */
	public String deleteStockAlloted(String id) {
		open();
		db.delete(TABLE_ND_GODOWN_STOCK_ALLOTMENT, "id=?",
				new String[] { id });
		return id;
	}

	/**
	 * Replaces the pending godown stock table with the given list, both pending and already
	 * decided transfers.
	 */
	public void insertGodownStockAccept(ArrayList<NdStockAcceptModel> array) {
		open();
		if (DatabaseUtils.queryNumEntries(db,
				TABLE_ND_PENDING_GODOWN_STOCK_ACCEPT) > 0) {
			db.delete(TABLE_ND_PENDING_GODOWN_STOCK_ACCEPT, null,
					null);
		}
		for (NdStockAcceptModel model : array) {
			ContentValues cv = new ContentValues();
			cv.put(GODOWN_PENDING_STOCK_ACCEPT_TRANSFER_ID,
					model.getStockAcceptTransferId());
			cv.put(GODOWN_PENDING_STOCK_ACCEPT_ITEM_ID,
					model.getStockAcceptItemId());
			cv.put(GODOWN_PENDING_STOCK_ACCEPT_IS_ACCEPTED,
					model.getStockisAccepted());
			cv.put(GODOWN_PENDING_STOCK_ACCEPT_ACCEPTED_DATE_TIME,
					model.getStockAcceptedDateTime());
			cv.put(GODOWN_PENDING_STOCK_ACCEPT_DELIVERY_BOY_NAME,
					model.getStockAcceptDeliveryBoyName());
			cv.put(GODOWN_PENDING_STOCK_ACCEPT_EMPTY_QTY,
					model.getStockAcceptEmptyqty());
			cv.put(GODOWN_PENDING_STOCK_ACCEPT_FILLED_QTY,
					model.getStockAcceptFilledqty());
			cv.put(GODOWN_PENDING_STOCK_ACCEPT_ITEM_DESCRIPTION,
					model.getStockAcceptItemDescription());
			cv.put(GODOWN_PENDING_STOCK_ACCEPT_TRANSFER_DATE,
					model.getStockAcceptTransferDate());
			cv.put(GODOWN_PENDING_STOCK_ACCEPT_VEHICLE_NO,
					model.getStockAcceptVehicleNo());
			db.insert(TABLE_ND_PENDING_GODOWN_STOCK_ACCEPT, null, cv);
		}
	}

	/**
	 * Transfers whose is_accepted is the text "null"; the item description column is not copied
	 * into these models.
	 */
	public ArrayList<NdStockAcceptModel> getPendingStockAcceptData() {
		open();
		ArrayList<NdStockAcceptModel> arrayList = new ArrayList<NdStockAcceptModel>();
		String selectQuery = SELECT_STAR + FROM
				+ TABLE_ND_PENDING_GODOWN_STOCK_ACCEPT + WHERE
				+ GODOWN_PENDING_STOCK_ACCEPT_IS_ACCEPTED + " = " + "'null'";
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				NdStockAcceptModel model = new NdStockAcceptModel();
				model.setStockAcceptTransferId(cursor.getString(cursor
						.getColumnIndex(GODOWN_PENDING_STOCK_ACCEPT_TRANSFER_ID)));
				model.setStockAcceptItemId(cursor.getString(cursor
						.getColumnIndex(GODOWN_PENDING_STOCK_ACCEPT_ITEM_ID)));
				model.setStockisAccepted(cursor.getString(cursor
						.getColumnIndex(GODOWN_PENDING_STOCK_ACCEPT_IS_ACCEPTED)));
				model.setStockAcceptedDateTime(cursor.getString(cursor
						.getColumnIndex(GODOWN_PENDING_STOCK_ACCEPT_ACCEPTED_DATE_TIME)));
				model.setStockAcceptDeliveryBoyName(cursor.getString(cursor
						.getColumnIndex(GODOWN_PENDING_STOCK_ACCEPT_DELIVERY_BOY_NAME)));
				model.setStockAcceptEmptyqty(cursor.getString(cursor
						.getColumnIndex(GODOWN_PENDING_STOCK_ACCEPT_EMPTY_QTY)));
				model.setStockAcceptFilledqty(cursor.getString(cursor
						.getColumnIndex(GODOWN_PENDING_STOCK_ACCEPT_FILLED_QTY)));
				model.setStockAcceptTransferDate(cursor.getString(cursor
						.getColumnIndex(GODOWN_PENDING_STOCK_ACCEPT_TRANSFER_DATE)));
				model.setStockAcceptVehicleNo(cursor.getString(cursor
						.getColumnIndex(GODOWN_PENDING_STOCK_ACCEPT_VEHICLE_NO)));
				arrayList.add(model);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return arrayList;
	}

	/**
	 * Decided transfers whose accepted date lies between the bounds as text; as elsewhere, an SQL
	 * NULL is_accepted is excluded by the != test.
	 */
	public ArrayList<NdStockAcceptModel> getGodownAcceptStockHistoryData(
			String fromDate, String toDate) {
		open();
		ArrayList<NdStockAcceptModel> arrayList = new ArrayList<NdStockAcceptModel>();
		String selectQuery = SELECT_STAR + FROM + TABLE_ND_PENDING_GODOWN_STOCK_ACCEPT
				+ WHERE + GODOWN_PENDING_STOCK_ACCEPT_ACCEPTED_DATE_TIME +
				BETWEEN + "?" + AND + "?" + AND +
				GODOWN_PENDING_STOCK_ACCEPT_IS_ACCEPTED + " != 'null'";
		Cursor cursor = db.rawQuery(selectQuery, new String[] {
				String.valueOf(fromDate), String.valueOf(toDate) });
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				NdStockAcceptModel model = new NdStockAcceptModel();
				model.setStockAcceptTransferId(cursor.getString(cursor
						.getColumnIndex(GODOWN_PENDING_STOCK_ACCEPT_TRANSFER_ID)));
				model.setStockAcceptItemId(cursor.getString(cursor
						.getColumnIndex(GODOWN_PENDING_STOCK_ACCEPT_ITEM_ID)));
				model.setStockisAccepted(cursor.getString(cursor
						.getColumnIndex(GODOWN_PENDING_STOCK_ACCEPT_IS_ACCEPTED)));
				model.setStockAcceptedDateTime(cursor.getString(cursor
						.getColumnIndex(GODOWN_PENDING_STOCK_ACCEPT_ACCEPTED_DATE_TIME)));
				model.setStockAcceptDeliveryBoyName(cursor.getString(cursor
						.getColumnIndex(GODOWN_PENDING_STOCK_ACCEPT_DELIVERY_BOY_NAME)));
				model.setStockAcceptEmptyqty(cursor.getString(cursor
						.getColumnIndex(GODOWN_PENDING_STOCK_ACCEPT_EMPTY_QTY)));
				model.setStockAcceptFilledqty(cursor.getString(cursor
						.getColumnIndex(GODOWN_PENDING_STOCK_ACCEPT_FILLED_QTY)));
				model.setStockAcceptTransferDate(cursor.getString(cursor
						.getColumnIndex(GODOWN_PENDING_STOCK_ACCEPT_TRANSFER_DATE)));
				model.setStockAcceptVehicleNo(cursor.getString(cursor
						.getColumnIndex(GODOWN_PENDING_STOCK_ACCEPT_VEHICLE_NO)));
				arrayList.add(model);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return arrayList;
	}

	/**
	 * Appends item rows without clearing or checking for duplicates, so calling it twice for one
	 * transfer doubles its items until deleteStockAcceptItem runs.
	 */
	public void insertGodownStockAcceptItem(ArrayList<NdItemModel> array) {
		open();
		for (NdItemModel model : array) {
			ContentValues cv = new ContentValues();
			cv.put(GODOWN_STOCK_ACCEPT_ITEM_STOCK_TRANSFER_ID,
					model.getStockTransferId());
			cv.put(GODOWN_STOCK_ACCEPT_ITEM_ITEM_ID, model.getItemId());
			cv.put(GODOWN_STOCK_ACCEPT_ITEM_ITEM_DESCRIPTION,
					model.getDescription());
			cv.put(GODOWN_STOCK_ACCEPT_ITEM_ITEM_FILLED_QUANTITY,
					model.getFilledQuantity());
			cv.put(GODOWN_STOCK_ACCEPT_ITEM_ITEM_EMPTY_QUANTITY,
					model.getEmptyQuantity());
			db.insert(TABLE_ND_GODOWN_STOCK_ACCEPT_ITEM, null, cv);
		}
	}

	/**
	 * All item rows of one transfer; an unknown id gives an empty list.
	 */
	public ArrayList<NdItemModel> getStockAcceptItem(String stockTransferId) {
		open();
		ArrayList<NdItemModel> arrayList = new ArrayList<NdItemModel>();
		String selectQuery = SELECT_STAR + FROM
				+ TABLE_ND_GODOWN_STOCK_ACCEPT_ITEM + WHERE
				+ GODOWN_STOCK_ACCEPT_ITEM_STOCK_TRANSFER_ID + EQUALS_TO + "?";
		Cursor cursor = db.rawQuery(selectQuery,
				new String[] { String.valueOf(stockTransferId) });
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				NdItemModel model = new NdItemModel();
				model.setItemId(cursor.getString(cursor
						.getColumnIndex(GODOWN_STOCK_ACCEPT_ITEM_ITEM_ID)));
				model.setEmptyQuantity(cursor.getString(cursor
						.getColumnIndex(GODOWN_STOCK_ACCEPT_ITEM_ITEM_EMPTY_QUANTITY)));
				model.setFilledQuantity(cursor.getString(cursor
						.getColumnIndex(GODOWN_STOCK_ACCEPT_ITEM_ITEM_FILLED_QUANTITY)));
				model.setStockTransferId(cursor.getString(cursor
						.getColumnIndex(GODOWN_STOCK_ACCEPT_ITEM_STOCK_TRANSFER_ID)));
				model.setDescription(cursor.getString(cursor
						.getColumnIndex(GODOWN_STOCK_ACCEPT_ITEM_ITEM_DESCRIPTION)));
				arrayList.add(model);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return arrayList;
	}

	/**
	 * Removes every item row of every transfer.
	 */
	public void deleteStockAcceptItem() {
		open();
		db.delete(TABLE_ND_GODOWN_STOCK_ACCEPT_ITEM, null, null);
	}

	/**
	 * Adds or refreshes accept/cancel decisions keyed on stock transfer id, so deciding the same
	 * transfer again overwrites the earlier status and remark.
	 */
	public void insertStockAcceptCancel(
			ArrayList<NdStockAcceptCancelModel> array) {
		open();
		for (NdStockAcceptCancelModel model : array) {
			ContentValues cv = new ContentValues();
			cv.put(GODOWN_STOCK_ACCEPT_CANCEL_TRANSFER_ID,
					model.getStockTransferId());
			cv.put(GODOWN_STOCK_ACCEPT_CANCEL_DISTRIBUTOR_ID,
					model.getDistributorId());
			cv.put(GODOWN_STOCK_ACCEPT_CANCEL_GODOWN_KEEPER_ID,
					model.getGodownKeeperId());
			cv.put(GODOWN_STOCK_ACCEPT_CANCEL_STATUS, model.getStatus());
			cv.put(GODOWN_STOCK_ACCEPT_CANCEL_REMARK, model.getRemark());
			if (!isRecordExists(TABLE_ND_GODOWN_STOCK_ACCEPT_CANCEL,
					GODOWN_STOCK_ACCEPT_CANCEL_TRANSFER_ID,
					model.getStockTransferId()))
				db.insert(TABLE_ND_GODOWN_STOCK_ACCEPT_CANCEL, null, cv);
			else
				db.update(TABLE_ND_GODOWN_STOCK_ACCEPT_CANCEL, cv,
						GODOWN_STOCK_ACCEPT_CANCEL_TRANSFER_ID + "=?",
						new String[] { model.getStockTransferId() });
		}
	}

	/**
	 * Every queued decision regardless of status, with its row id for deleteStockAcceptCancel.
	 */
	public ArrayList<NdStockAcceptCancelModel> getAcceptedList() {
		open();
		ArrayList<NdStockAcceptCancelModel> arrayList = new ArrayList<NdStockAcceptCancelModel>();
		String selectQuery = SELECT_STAR + " FROM "
				+ TABLE_ND_GODOWN_STOCK_ACCEPT_CANCEL;
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				NdStockAcceptCancelModel model = new NdStockAcceptCancelModel();
				model.setId(cursor.getString(cursor.getColumnIndex("id")));
				model.setStockTransferId(cursor.getString(cursor
						.getColumnIndex(GODOWN_STOCK_ACCEPT_CANCEL_TRANSFER_ID)));
				model.setDistributorId(cursor.getString(cursor
						.getColumnIndex(GODOWN_STOCK_ACCEPT_CANCEL_DISTRIBUTOR_ID)));
				model.setGodownKeeperId(cursor.getString(cursor
						.getColumnIndex(GODOWN_STOCK_ACCEPT_CANCEL_GODOWN_KEEPER_ID)));
				model.setStatus(cursor.getString(cursor
						.getColumnIndex(GODOWN_STOCK_ACCEPT_CANCEL_STATUS)));
				model.setRemark(cursor.getString(cursor
						.getColumnIndex(GODOWN_STOCK_ACCEPT_CANCEL_REMARK)));
				arrayList.add(model);
			} while (cursor.moveToNext());
			cursor.close();
			return arrayList;
		}
		cursor.close();
		return arrayList;
	}

	/**
	 * Deletes one decision by row id and returns that id unchanged.
	 */
	public String deleteStockAcceptCancel(String id) {
		open();
		db.delete(TABLE_ND_GODOWN_STOCK_ACCEPT_CANCEL, "id=?",
				new String[] { id });
		return id;
	}

	/**
	 * Every cylinder short description in table order; the selected column text matches
	 * CYLINDER_TYPE_SHORT_DESCRIPTION, which is how getColumnIndex finds it.
	 */
	public ArrayList<String> getCylinderList() {
		open();
		ArrayList<String> arrayList = new ArrayList<String>();
		String selectQuery = SELECT + "item_short_description " + " FROM "
				+ TABLE_ND_CYLINDER_ITEM_DETAILS;
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				arrayList.add(cursor.getString(cursor
						.getColumnIndex(CYLINDER_TYPE_SHORT_DESCRIPTION)));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return arrayList;
	}

	/**
	 * Price of the first cylinder type with this short description, 0.0 when none matches; a
	 * non-numeric price makes parseFloat throw to the caller.
	 */
	public float getCylinderPrice(String itemShortDescription) {
		open();
		String selectQuery = SELECT + CYLINDER_TYPE_ITEM_PRICE + " FROM "
				+ TABLE_ND_CYLINDER_ITEM_DETAILS + " WHERE "
				+ CYLINDER_TYPE_SHORT_DESCRIPTION + " = ?";
		System.out.println("selectQuery = " + selectQuery);
		Cursor cursor = db.rawQuery(selectQuery,
				new String[] { String.valueOf(itemShortDescription) });
		System.out.println("getCount = " + cursor.getCount());
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			float value = Float.parseFloat(cursor.getString(cursor
					.getColumnIndex(CYLINDER_TYPE_ITEM_PRICE)));
			cursor.close();
			return value;
		}
		cursor.close();
		return 0.0f;
	}

	/**
	 * Number of stored cylinder types; the query string is only logged, and the count comes from
	 * DatabaseUtils.queryNumEntries.
	 */
	public long getCylTypeSize() {
		open();
		String selectQuery = SELECT_STAR + " FROM "
				+ TABLE_ND_CYLINDER_ITEM_DETAILS;
		System.out.println("selectQuery = " + selectQuery);
		return DatabaseUtils.queryNumEntries(db,
				TABLE_ND_CYLINDER_ITEM_DETAILS);
	}

	/**
	 * Every cylinder type with holding quantity, short description, id and price.
	 */
	public ArrayList<NdCylinderItemIdModel> getRspData() {
		open();
		ArrayList<NdCylinderItemIdModel> arrayList = new ArrayList<NdCylinderItemIdModel>();
		String selectQuery = SELECT_STAR + FROM + TABLE_ND_CYLINDER_ITEM_DETAILS;
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				NdCylinderItemIdModel model = new NdCylinderItemIdModel();
				model.setHoldingQuantity(cursor.getString(cursor
						.getColumnIndex(CYLINDER_TYPE_HOLDING_QTY)));
				model.setItemShortDescription(cursor.getString(cursor
						.getColumnIndex(CYLINDER_TYPE_SHORT_DESCRIPTION)));
				model.setItemId(cursor.getString(cursor
						.getColumnIndex(CYLINDER_TYPE_ITEM_ID)));
				model.setItemPrice(cursor.getString(cursor
						.getColumnIndex(CYLINDER_TYPE_ITEM_PRICE)));
				arrayList.add(model);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return arrayList;
	}

	/**
	 * Stock imbalance text of the first matching cylinder type, or null when none matches or the
	 * column was never written by insertCylinderType.
	 */
	public String getStockImbalance(String itemShortDescription) {
		open();
		String selectQuery = SELECT + CYLINDER_TYPE_STOCK_IMBALANCE + " FROM "
				+ TABLE_ND_CYLINDER_ITEM_DETAILS + " WHERE "
				+ CYLINDER_TYPE_SHORT_DESCRIPTION + " = ?";
		System.out.println("selectQuery = " + selectQuery);
		Cursor cursor = db.rawQuery(selectQuery,
				new String[] { String.valueOf(itemShortDescription) });
		System.out.println("getCount = " + cursor.getCount());
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			String value = cursor.getString(cursor
					.getColumnIndex(CYLINDER_TYPE_STOCK_IMBALANCE));
			cursor.close();
			return value;
		}
		cursor.close();
		return null;
	}

	/**
	 * Account imbalance text of the first matching cylinder type, or null under the same
	 * conditions as getStockImbalance.
	 */
	public String getAccountImbalance(String itemShortDescription) {
		open();
		String selectQuery = SELECT + CYLINDER_TYPE_ACCOUNT_IMBALANCE + " FROM "
				+ TABLE_ND_CYLINDER_ITEM_DETAILS + " WHERE "
				+ CYLINDER_TYPE_SHORT_DESCRIPTION + " = ?";
		System.out.println("selectQuery = " + selectQuery);
		Cursor cursor = db.rawQuery(selectQuery,
				new String[] { String.valueOf(itemShortDescription) });
		System.out.println("getCount = " + cursor.getCount());
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			String value = cursor.getString(cursor
					.getColumnIndex(CYLINDER_TYPE_ACCOUNT_IMBALANCE));
			cursor.close();
			return value;
		}
		cursor.close();
		return null;
	}

	// deletes all stored cylinder types
	public void deleteCylinderType() {
		open();
		// Afterwards getCylTypeSize returns 0 and every lookup by short description falls back to
		// its empty result.
		db.delete(TABLE_ND_CYLINDER_ITEM_DETAILS, null, null);
	}

	/**
	 * Names of delivery boys whose status is exactly "Active", compared case-sensitively.
	 */
	public ArrayList<String> getDeliveryBoyNameList() {
		open();
		ArrayList<String> arrayList = new ArrayList<String>();
		String deliveryBoyQuery = SELECT + DELIVERY_BOY_NAME + FROM
				+ TABLE_ND_DELIVERY_BOY_DETAILS + WHERE
				+ DELIVERY_BOY_ACTIVE_STATUS + " = 'Active'";
		System.out.println("deliveryBoyQuery =" + deliveryBoyQuery);
		Cursor cursor = db.rawQuery(deliveryBoyQuery, null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				arrayList.add(cursor.getString(cursor
						.getColumnIndex(DELIVERY_BOY_NAME)));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return arrayList;
	}

	/**
	 * Same lookup as getDeliveryBoyId but returns null instead of an empty string when no boy has
	 * this name.
	 */
	public String getDelBoyId(String deliveryBoyName) {
		open();
		String selectQuery = SELECT + DELIVERY_BOY_ID + FROM
				+ TABLE_ND_DELIVERY_BOY_DETAILS + WHERE + DELIVERY_BOY_NAME
				+ EQUALS_TO + "?";
		System.out.println("selectQuery = " + selectQuery);
		Cursor cursor = db.rawQuery(selectQuery,
				new String[] { String.valueOf(deliveryBoyName) });
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			String value = cursor.getString(cursor.getColumnIndex(DELIVERY_BOY_ID));
			cursor.close();
			return value;
		}
		cursor.close();
		return null;
	}

	/**
	 * Queues one offline stock acceptance, replacing any queued row for the same allotment id so
	 * the latest delivery boy and distributor win.
	 */
	public void insertOfflineAcceptedStock(NdDeliveryBoyAcceptStockModel model) {
		open();
		ContentValues args = new ContentValues();
		args.put(OFFLINE_ACCEPTED_STOCK_ALLOT_ID, model.getAllotmentId());
		args.put(OFFLINE_ACCEPTED_STOCK_DELIVERY_BOY_ID,
				model.getDeliveryBoyId());
		args.put(OFFLINE_ACCEPTED_STOCK_DIST_ID, model.getDistId());
		if (!isRecordExists(TABLE_OFFLINE_ACCEPTED_STOCK_DEL_BOY,
				OFFLINE_ACCEPTED_STOCK_ALLOT_ID, model.getAllotmentId()))
			db.insert(TABLE_OFFLINE_ACCEPTED_STOCK_DEL_BOY, null, args);
		else
			db.update(TABLE_OFFLINE_ACCEPTED_STOCK_DEL_BOY, args,
					OFFLINE_ACCEPTED_STOCK_ALLOT_ID + "=?",
					new String[] { model.getAllotmentId() });
	}

	/**
	 * Every queued offline acceptance in table order.
	 */
	public ArrayList<NdDeliveryBoyAcceptStockModel> getOfflineAcceptedStock() {
		open();
		ArrayList<NdDeliveryBoyAcceptStockModel> arrayList = new ArrayList<NdDeliveryBoyAcceptStockModel>();
		String selectQuery = SELECT_STAR + FROM
				+ TABLE_OFFLINE_ACCEPTED_STOCK_DEL_BOY;
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				NdDeliveryBoyAcceptStockModel model = new NdDeliveryBoyAcceptStockModel();
				model.setAllotmentId(cursor.getString(cursor
						.getColumnIndex(OFFLINE_ACCEPTED_STOCK_ALLOT_ID)));
				model.setDeliveryBoyId(cursor.getString(cursor
						.getColumnIndex(OFFLINE_ACCEPTED_STOCK_DELIVERY_BOY_ID)));
				model.setDistId(cursor.getString(cursor
						.getColumnIndex(OFFLINE_ACCEPTED_STOCK_DIST_ID)));
				arrayList.add(model);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return arrayList;
	}

	/**
	 * Removes the queued acceptance for this allotment id.
	 */
	public void deleteOfflineStockRecord(String allotmentId) {
		open();
		db.delete(TABLE_OFFLINE_ACCEPTED_STOCK_DEL_BOY,
				OFFLINE_ACCEPTED_STOCK_ALLOT_ID + "=?",
				new String[] { allotmentId });
	}

	/**
	 * Queues one offline order acceptance as a new row, even if the order id is already queued.
	 */
	public void insertAcceptedOrderOffline(String orderId, String dateTime) {
		open();
		ContentValues cv = new ContentValues();
		cv.put(OFFLINE_ACCEPTED_ORDER_ORDER_ID, orderId);
		cv.put(OFFLINE_ACCEPTED_ORDER_DATE_TIME, dateTime);
		db.insert(TABLE_OFFLINE_ACCEPT_ORDER, null, cv);
	}

	/**
	 * Every queued offline acceptance; the stored date-time is placed into the model's delivery
	 * boy expected date field.
	 */
	public ArrayList<NdConsumerOrderInfoModel> getOfflineAcceptedOrders() {
		open();
		ArrayList<NdConsumerOrderInfoModel> array = new ArrayList<NdConsumerOrderInfoModel>();
		String selectQuery = SELECT_STAR + FROM + TABLE_OFFLINE_ACCEPT_ORDER;
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				NdConsumerOrderInfoModel model = new NdConsumerOrderInfoModel();
				model.setOrderId(cursor.getString(cursor
						.getColumnIndex(OFFLINE_ACCEPTED_ORDER_ORDER_ID)));
				model.setDelBoyExpDelDate(cursor.getString(cursor
						.getColumnIndex(OFFLINE_ACCEPTED_ORDER_DATE_TIME)));
				array.add(model);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return array;
	}

	/**
	 * Removes every queued row for this order id.
	 */
	public void deleteOfflineAcceptedOrder(String orderId) {
		open();
		db.delete(TABLE_OFFLINE_ACCEPT_ORDER,
				OFFLINE_ACCEPTED_ORDER_ORDER_ID + "=?",
				new String[] { orderId });
	}

	/**
	 * Queues one prepared confirmation string; its autoincrement id becomes the handle for
	 * deleteOfflineConfirmedRecord.
	 */
	public void insertConfirmOrderOffline(String orderString) {
		open();
		ContentValues cv = new ContentValues();
		cv.put(OFFLINE_ORDER_CONFIRMATION_ORDER_STRING, orderString);
		db.insert(TABLE_OFFLINE_ORDER_CONFIRMATION, null, cv);
	}

	/**
	 * Every queued confirmation with its row id and string.
	 */
	public ArrayList<NdConsumerOrderInfoModel> getOfflineConfirmedOrders() {
		open();
		ArrayList<NdConsumerOrderInfoModel> array = new ArrayList<NdConsumerOrderInfoModel>();
		String selectQuery = SELECT_STAR + FROM
				+ TABLE_OFFLINE_ORDER_CONFIRMATION;
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				NdConsumerOrderInfoModel model = new NdConsumerOrderInfoModel();
				model.setOfflineOrderId(cursor.getString(cursor
						.getColumnIndex(OFFLINE_ORDER_CONFIRMATION_ID)));
				model.setOfflineOrderString(cursor.getString(cursor
						.getColumnIndex(OFFLINE_ORDER_CONFIRMATION_ORDER_STRING)));
				array.add(model);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return array;
	}

	/**
	 * Removes the queued confirmation whose id equals rowId.
	 */
	public void deleteOfflineConfirmedRecord(int rowId) {
		open();
		String query = "delete from " + TABLE_OFFLINE_ORDER_CONFIRMATION
				+ " where " + OFFLINE_ORDER_CONFIRMATION_ID + " = " + rowId;
		db.rawQuery(query, null);
		// The delete call binds rowId as text; SQLite converts it to match the integer primary
		// key.
		db.delete(TABLE_OFFLINE_ORDER_CONFIRMATION,
				OFFLINE_ORDER_CONFIRMATION_ID + "=?",
				new String[] { String.valueOf(rowId) });
	}

	/**
	 * Queues one prepared payment details string under a new autoincrement id.
	 */
	public void insertPaymentDetailsOffline(String details) {
		open();
		ContentValues cv = new ContentValues();
		cv.put(OFFLINE_ORDER_PAYMENT_DETAILS_STRING, details);
		db.insert(TABLE_OFFLINE_PAYMENT_CONFIRMATION, null, cv);
	}

	/**
	 * Every queued payment with its row id and details string.
	 */
	public ArrayList<NdOfflinePaymentDetailsModel> getOfflinePaymentDetails() {
		open();
		ArrayList<NdOfflinePaymentDetailsModel> array = new ArrayList<NdOfflinePaymentDetailsModel>();
		String selectQuery = SELECT_STAR + FROM
				+ TABLE_OFFLINE_PAYMENT_CONFIRMATION;
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				NdOfflinePaymentDetailsModel model = new NdOfflinePaymentDetailsModel();
				model.setPaymentId(cursor.getString(cursor
						.getColumnIndex(OFFLINE_ORDER_PAYMENT_ID)));
				model.setPaymentDetailsString(cursor.getString(cursor
						.getColumnIndex(OFFLINE_ORDER_PAYMENT_DETAILS_STRING)));
				array.add(model);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return array;
	}

	/**
	 * Removes the queued payment whose id equals rowId.
	 */
	public void deleteOfflinePaymentDetails(int rowId) {
		open();
		db.delete(TABLE_OFFLINE_PAYMENT_CONFIRMATION,
				OFFLINE_ORDER_PAYMENT_ID + "=?",
				new String[] { String.valueOf(rowId) });
	}

	/**
	 * Queues one offline stock transfer as its item string and details string under a new
	 * autoincrement id.
	 */
	public void insertStockTransferDetailsOffline(NdStockTransferOfflineModel model) {
		open();
		ContentValues cv = new ContentValues();
		cv.put(OFFLINE_STOCK_TRANSFER_ITEM_STRING,
				model.getOfflineStockTransItemString());
		cv.put(OFFLINE_STOCK_TRANSFER_DETAILS_STRING,
				model.getOfflineStockTransDetailsString());
		db.insert(TABLE_OFFLINE_STOCK_TRANSFER, null, cv);
	}

	/**
	 * Every queued stock transfer with its row id and both strings.
	 */
	public ArrayList<NdStockTransferOfflineModel> getStockTransferDetOffline() {
		open();
		ArrayList<NdStockTransferOfflineModel> array = new ArrayList<NdStockTransferOfflineModel>();
		String selectQuery = SELECT_STAR + FROM + TABLE_OFFLINE_STOCK_TRANSFER;
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				NdStockTransferOfflineModel model = new NdStockTransferOfflineModel();
				model.setOfflineStockTransId(cursor.getString(cursor
						.getColumnIndex(OFFLINE_STOCK_TRANSFER_ID)));
				model.setOfflineStockTransItemString(cursor.getString(cursor
						.getColumnIndex(OFFLINE_STOCK_TRANSFER_ITEM_STRING)));
				model.setOfflineStockTransDetailsString(cursor.getString(cursor
						.getColumnIndex(OFFLINE_STOCK_TRANSFER_DETAILS_STRING)));
				array.add(model);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return array;
	}

	/**
	 * Removes the queued stock transfer whose id equals rowId.
	 */
	public void deleteOfflineStockTransferDetails(int rowId) {
		open();
		db.delete(TABLE_OFFLINE_STOCK_TRANSFER,
				OFFLINE_STOCK_TRANSFER_ID + "=?",
				new String[] { String.valueOf(rowId) });
	}

	/**
	 * Queues one instant sale string under a new autoincrement id.
	 */
	public void insertInstantSaleUnRegOffline(String orderString) {
		open();
		ContentValues cv = new ContentValues();
		cv.put(OFFLINE_INSTANT_UNREG_SALE_ORDER_STRING, orderString);
		db.insert(TABLE_OFFLINE_INSTANT_SALE_UN_REG, null, cv);
	}

	/**
	 * Every queued instant sale with its row id and order string.
	 */
	public ArrayList<NdOfflineInstantSaleUnRegModel> getOfflineInstantSaleUnRegString() {
		open();
		ArrayList<NdOfflineInstantSaleUnRegModel> array = new ArrayList<NdOfflineInstantSaleUnRegModel>();
		String selectQuery = SELECT_STAR + FROM + TABLE_OFFLINE_INSTANT_SALE_UN_REG;
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				NdOfflineInstantSaleUnRegModel model = new NdOfflineInstantSaleUnRegModel();
				model.setStringId(cursor
						.getString(cursor
								.getColumnIndex(OFFLINE_INSTANT_UNREG_SALE_ID)));
				model.setOrderDetailsString(cursor
						.getString(cursor
								.getColumnIndex(OFFLINE_INSTANT_UNREG_SALE_ORDER_STRING)));
				array.add(model);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return array;
	}

	/**
	 * Removes the queued instant sale whose id equals rowId.
	 */
	public void deleteOfflineInstantSaleUnRegString(int rowId) {
		open();
		db.delete(TABLE_OFFLINE_INSTANT_SALE_UN_REG,
				OFFLINE_INSTANT_UNREG_SALE_ID + "=?",
				new String[] { String.valueOf(rowId) });
	}

	/**
	 * Replaces the opening stock table with the given snapshot.
	 */
	public void insertDelBoyOpeningStock(
			ArrayList<NdOpeningSelledTransferredStockModel> array) {
		open();
		if (DatabaseUtils.queryNumEntries(db, TABLE_ND_OPENING_STOCK) > 0) {
			db.delete(TABLE_ND_OPENING_STOCK, null, null);
		}
		for (NdOpeningSelledTransferredStockModel model : array) {
			ContentValues cv = new ContentValues();
			cv.put(OPENING_STOCK_ITEM_SHORT_DESCRIPTION,
					model.getItemShortDescription());
			cv.put(OPENING_STOCK_FILLED_QUANTITY, model.getFilledQuantity());
			cv.put(OPENING_STOCK_EMPTY_QUANTITY, model.getEmptyQuantity());
			db.insert(TABLE_ND_OPENING_STOCK, null, cv);
		}
	}

	/**
	 * Every opening stock row with short description and both counts as text.
	 */
	public ArrayList<NdOpeningSelledTransferredStockModel> getDelBoyOpeningStock() {
		open();
		ArrayList<NdOpeningSelledTransferredStockModel> arrayList = new ArrayList<NdOpeningSelledTransferredStockModel>();
		String selectQuery = SELECT_STAR + FROM + TABLE_ND_OPENING_STOCK;
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				NdOpeningSelledTransferredStockModel model = new NdOpeningSelledTransferredStockModel();
				model.setItemShortDescription(cursor
						.getString(cursor
								.getColumnIndex(OPENING_STOCK_ITEM_SHORT_DESCRIPTION)));
				model.setFilledQuantity(cursor.getString(cursor
						.getColumnIndex(OPENING_STOCK_FILLED_QUANTITY)));
				model.setEmptyQuantity(cursor.getString(cursor
						.getColumnIndex(OPENING_STOCK_EMPTY_QUANTITY)));
				arrayList.add(model);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return arrayList;
	}

	/**
	 * Replaces the sold stock table with the given snapshot, using the opening stock column set.
	 */
	public void insertDelBoySelledStock(
			ArrayList<NdOpeningSelledTransferredStockModel> array) {
		open();
		if (DatabaseUtils.queryNumEntries(db, TABLE_ND_SELLED_STOCK) > 0) {
			db.delete(TABLE_ND_SELLED_STOCK, null, null);
		}
		for (NdOpeningSelledTransferredStockModel model : array) {
			ContentValues cv = new ContentValues();
			cv.put(OPENING_STOCK_ITEM_SHORT_DESCRIPTION,
					model.getItemShortDescription());
			cv.put(OPENING_STOCK_FILLED_QUANTITY, model.getFilledQuantity());
			cv.put(OPENING_STOCK_EMPTY_QUANTITY, model.getEmptyQuantity());
			db.insert(TABLE_ND_SELLED_STOCK, null, cv);
		}
	}

	/**
	 * Every sold stock row with short description and both counts as text.
	 */
	public ArrayList<NdOpeningSelledTransferredStockModel> getDelBoySelledStock() {
		open();
		ArrayList<NdOpeningSelledTransferredStockModel> arrayList = new ArrayList<NdOpeningSelledTransferredStockModel>();
		String selectQuery = SELECT_STAR + FROM + TABLE_ND_SELLED_STOCK;
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				NdOpeningSelledTransferredStockModel model = new NdOpeningSelledTransferredStockModel();
				model.setItemShortDescription(cursor
						.getString(cursor
								.getColumnIndex(OPENING_STOCK_ITEM_SHORT_DESCRIPTION)));
				model.setFilledQuantity(cursor.getString(cursor
						.getColumnIndex(OPENING_STOCK_FILLED_QUANTITY)));
				model.setEmptyQuantity(cursor.getString(cursor
						.getColumnIndex(OPENING_STOCK_EMPTY_QUANTITY)));
				arrayList.add(model);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return arrayList;
	}

	/**
	 * Replaces the transferred stock table with the given snapshot, using the opening stock column
	 * set.
	 */
	public void insertDelBoyTransferredStock(
			ArrayList<NdOpeningSelledTransferredStockModel> array) {
		open();
		if (DatabaseUtils.queryNumEntries(db, TABLE_ND_TRANSFERRED_STOCK) > 0) {
			db.delete(TABLE_ND_TRANSFERRED_STOCK, null, null);
		}
		for (NdOpeningSelledTransferredStockModel model : array) {
			ContentValues cv = new ContentValues();
			cv.put(OPENING_STOCK_ITEM_SHORT_DESCRIPTION, 
					model.getItemShortDescription());
			cv.put(OPENING_STOCK_FILLED_QUANTITY, model.getFilledQuantity());
			cv.put(OPENING_STOCK_EMPTY_QUANTITY, model.getEmptyQuantity());
			db.insert(TABLE_ND_TRANSFERRED_STOCK, null, cv);
		}
	}

	/**
	 * Every transferred stock row with short description and both counts as text.
	 */
	public ArrayList<NdOpeningSelledTransferredStockModel> getDelBoyTransferredStock() {
		open();
		ArrayList<NdOpeningSelledTransferredStockModel> arrayList = new ArrayList<NdOpeningSelledTransferredStockModel>();
		String selectQuery = SELECT_STAR + FROM + TABLE_ND_TRANSFERRED_STOCK;
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				NdOpeningSelledTransferredStockModel model = new NdOpeningSelledTransferredStockModel();
				model.setItemShortDescription(cursor
						.getString(cursor
								.getColumnIndex(OPENING_STOCK_ITEM_SHORT_DESCRIPTION)));
				model.setFilledQuantity(cursor.getString(cursor
						.getColumnIndex(OPENING_STOCK_FILLED_QUANTITY)));
				model.setEmptyQuantity(cursor.getString(cursor
						.getColumnIndex(OPENING_STOCK_EMPTY_QUANTITY)));
				arrayList.add(model);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return arrayList;
	}

	/**
	 * Replaces the daily imbalance table; each model's stock imbalance is stored in the
	 * item_quantity column.
	 */
	public void insertDelBoyDailyImbalance(
			ArrayList<NdCylinderDtlModel> array) {
		open();
		if (DatabaseUtils.queryNumEntries(db, TABLE_ND_STOCK_DAILY_IMBALANCE) > 0) {
			db.delete(TABLE_ND_STOCK_DAILY_IMBALANCE, null, null);
		}
		for (NdCylinderDtlModel model : array) {
			ContentValues cv = new ContentValues();
			cv.put(IMBALANCE_ITEM_DESCRIPTION, model.getItemDescription());
			cv.put(IMBALANCE_ITEM_QUANTITY, model.getStockImbalance());
			db.insert(TABLE_ND_STOCK_DAILY_IMBALANCE, null, cv);
		}
	}
	
	/**
	 * Empties the daily imbalance table, after which getDelBoyItemImbalance returns an empty list.
	 */
	public void clearPreviousCylImbalance() {
		open();
		if (DatabaseUtils.queryNumEntries(db, TABLE_ND_STOCK_DAILY_IMBALANCE) > 0) {
			db.delete(TABLE_ND_STOCK_DAILY_IMBALANCE, null, null);
		}
	}

	/**
	 * Daily imbalance rows whose quantity parses above zero. Example: "2" is kept, "0" and "-1"
	 * are dropped; a non-integer value makes parseInt throw to the caller.
	 */
	public ArrayList<NdCylinderDtlModel> getDelBoyItemImbalance() {
		open();
		ArrayList<NdCylinderDtlModel> conatiner = new ArrayList<NdCylinderDtlModel>();
		String selectQuery = SELECT_STAR + FROM + TABLE_ND_STOCK_DAILY_IMBALANCE;
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				NdCylinderDtlModel model = new NdCylinderDtlModel();
				model.setItemDescription(cursor.getString(cursor
						.getColumnIndex(IMBALANCE_ITEM_DESCRIPTION)));
				model.setStockImbalance(cursor.getString(cursor
						.getColumnIndex(IMBALANCE_ITEM_QUANTITY)));
				if(Integer.parseInt(model.getStockImbalance()) > 0)
					conatiner.add(model);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return conatiner;
	}

	/**
	 * Replaces the item imbalance history table with the given list.
	 */
	public void insertItemImbalanceHistory(
			ArrayList<NdItemImbalanceHistoryModel> array) {
		open();
		if (DatabaseUtils.queryNumEntries(db,
				TABLE_ND_ITEM_IMBALANCE_HISTORY) > 0) {
			db.delete(TABLE_ND_ITEM_IMBALANCE_HISTORY, null, null);
		}
		for (NdItemImbalanceHistoryModel model : array) {
			ContentValues cv = new ContentValues();
			cv.put(ITEM_IMBALANCE_HISTORY_CON_NAME, model.getConsumerName());
			cv.put(ITEM_IMBALANCE_HISTORY_CON_NUMBER,
					model.getConsumerNumber());
			cv.put(ITEM_IMBALANCE_HISTORY_DELIVERED_DATE,
					model.getDeliveredDate());
			cv.put(ITEM_IMBALANCE_HISTORY_DELIVERY_DATE,
					model.getDeliveryDate());
			cv.put(ITEM_IMBALANCE_HISTORY_EMPTY_IMBALANCE,
					model.getEmptyImbalance());
			cv.put(ITEM_IMBALANCE_HISTORY_EMPTY_QUANTITY,
					model.getEmptyQuantity());
			cv.put(ITEM_IMBALANCE_HISTORY_FILLED_IMBALANCE,
					model.getFilledImbalance());
			cv.put(ITEM_IMBALANCE_HISTORY_FILLED_QUANTITY,
					model.getFilledQuantity());
			cv.put(ITEM_IMBALANCE_HISTORY_ITEM_ID, model.getItemId());
			cv.put(ITEM_IMBALANCE_HISTORY_ITEM_NAME, model.getItemName());
			cv.put(ITEM_IMBALANCE_HISTORY_ORDER_QUANTITY,
					model.getOrderQuantity());
			cv.put(ITEM_IMBALANCE_HISTORY_STAFF_NAME, model.getStaffName());
			db.insert(TABLE_ND_ITEM_IMBALANCE_HISTORY, null, cv);
		}
	}

	/**
	 * Imbalance history rows whose delivery date lies between the bounds as text, with all twelve
	 * fields copied.
	 */
	public ArrayList<NdItemImbalanceHistoryModel> getItemImbalanceHistory(
			String fromDate, String toDate) {
		open();
		String selectQuery = SELECT_STAR + FROM + TABLE_ND_ITEM_IMBALANCE_HISTORY
				+ WHERE + ITEM_IMBALANCE_HISTORY_DELIVERY_DATE + BETWEEN +
				"?" + AND + "?";
		ArrayList<NdItemImbalanceHistoryModel> conatiner = new ArrayList<NdItemImbalanceHistoryModel>();
		Cursor cursor = db.rawQuery(selectQuery, new String[] {
				String.valueOf(fromDate), String.valueOf(toDate) });
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				NdItemImbalanceHistoryModel model = new NdItemImbalanceHistoryModel();
				model.setConsumerName(cursor.getString(cursor
						.getColumnIndex(ITEM_IMBALANCE_HISTORY_CON_NAME)));
				model.setConsumerNumber(cursor.getString(cursor
						.getColumnIndex(ITEM_IMBALANCE_HISTORY_CON_NUMBER)));
				model.setDeliveredDate(cursor.getString(cursor
						.getColumnIndex(ITEM_IMBALANCE_HISTORY_DELIVERED_DATE)));
				model.setDeliveryDate(cursor.getString(cursor
						.getColumnIndex(ITEM_IMBALANCE_HISTORY_DELIVERY_DATE)));
				model.setEmptyImbalance(cursor.getString(cursor
						.getColumnIndex(ITEM_IMBALANCE_HISTORY_EMPTY_IMBALANCE)));
				model.setEmptyQuantity(cursor.getString(cursor
						.getColumnIndex(ITEM_IMBALANCE_HISTORY_EMPTY_QUANTITY)));
				model.setFilledImbalance(cursor.getString(cursor
						.getColumnIndex(ITEM_IMBALANCE_HISTORY_FILLED_IMBALANCE)));
				model.setFilledQuantity(cursor.getString(cursor
						.getColumnIndex(ITEM_IMBALANCE_HISTORY_FILLED_QUANTITY)));
				model.setItemId(cursor.getString(cursor
						.getColumnIndex(ITEM_IMBALANCE_HISTORY_ITEM_ID)));
				model.setItemName(cursor.getString(cursor
						.getColumnIndex(ITEM_IMBALANCE_HISTORY_ITEM_NAME)));
				model.setOrderQuantity(cursor.getString(cursor
						.getColumnIndex(ITEM_IMBALANCE_HISTORY_ORDER_QUANTITY)));
				model.setStaffName(cursor.getString(cursor
						.getColumnIndex(ITEM_IMBALANCE_HISTORY_STAFF_NAME)));
				conatiner.add(model);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return conatiner;
	}

	/**
	 * Counts rows whose searchColumn equals value. Table and column are joined into the SQL text,
	 * so they should be this class's constants, while value is bound. A null value is rejected
	 * when bound, and any query error returns false, which makes every caller insert.
	 */
	public boolean isRecordExists(String table, String searchColumn, String value) {
		try {
			return DatabaseUtils.longForQuery(db, "select count(*) from "
					+ table + " where +" + searchColumn + "=?"
					+ " limit 1", new String[] { value }) > 0;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Exception in Database Utils query -->> "
					+ e.toString());
			return false;
		}
	}

	/**
	 * Same check as isRecordExists for the allotment id and short description pair; a failure also
	 * returns false, so insertAcceptStockItemDetails inserts.
	 */
	public boolean isCylinderItemExists(String allotmentId, String shortDescription) {
		try {
			return DatabaseUtils.longForQuery(db, "select count(*) from "
					+ TABLE_ND_ACCEPT_STOCK_ITEM_DETAILS + " where +"
					+ ITEM_DETAILS_ALLOTMENT_ID + "=? and "
					+ ITEM_DETAILS_ITEM_SHORT_DESCRIPTION + "=? limit 1",
					new String[] { allotmentId, shortDescription }) > 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Fetches the writable database only when db is null, so repeated calls reuse one handle. If
	 * getWritableDatabase fails, the exception is printed and db stays null, and the log line
	 * below throws inside the same try and is caught.
	 */
	public void open() throws SQLException {
		try{
			if(db==null){
				db=helper.getWritableDatabase();
			}
			Log.e("In open DB", "Here is th DB"+db.getPath());
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Closes the helper's database and clears the db field, so the next open() fetches a new
	 * handle.
	 */
	public void close() {
		helper.close();
		db = null;
	}

	/**
	 * Inner helper that creates the schema the first time the file is opened and reruns the same
	 * creation on a version change.
	 */
	public class DBHelper extends SQLiteOpenHelper {

		public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
				int version) {
			super(context, name, factory, version);
			Log.e("Log records ", "database created successfully");
		}

		/**
		 * Runs every create statement. Some appear twice (order details, delivery boy, vehicle);
		 * "if not exists" turns the repeats into no-ops, so order and duplicates do not matter.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CREATE_TABLE_ND_ORDER_DETAILS);
			db.execSQL(CREATE_TABLE_ACCEPT_STOCK);
			db.execSQL(CREATE_TABLE_CYLINDER_ITEM_ID);
			db.execSQL(CREATE_TABLE_DELIVERY_BOY_DETAILS);
			db.execSQL(CREATE_TABLE_VEHICLE_DETAILS);
			db.execSQL(CREATE_TABLE_ITEM_DETAILS_ACCEPT_STOCK);
			db.execSQL(CREATE_TABLE_CURRENT_STOCK);
			db.execSQL(CREATE_TABLE_PENDING_STOCK);
			db.execSQL(CREATE_TABLE_DELIVERED_STOCK);
			db.execSQL(CREATE_TABLE_STOCK_TRANSFER_HISTORY);
			db.execSQL(CREATE_TABLE_STOCK_TRANSFER_HISTORY_ITEMS);
			db.execSQL(CREATE_TABLE_DEL_BOY_OPENING_STOCK);
			db.execSQL(CREATE_TABLE_DEL_BOY_DAILY_STOCK_IMBALANCE);
			db.execSQL(CREATE_TABLE_DEL_BOY_SELLED_STOCK);
			db.execSQL(CREATE_TABLE_DEL_BOY_TRANSFERRED_STOCK);
			db.execSQL(CREATE_TABLE_ITEM_IMBALANCE_HISTORY);
			db.execSQL(CREATE_TABLE_OFFLINE_DEL_BOY_ACCEPT_STOCK);
			db.execSQL(CREATE_TABLE_OFFLINE_ACCEPT_ORDER);
			db.execSQL(CREATE_TABLE_OFFLINE_ORDER_CONFIRMATION);
			db.execSQL(CREATE_TABLE_OFFLINE_PAYMENT_DETAILS);
			db.execSQL(CREATE_TABLE_OFFLINE_STOCK_TRANSFER);
			db.execSQL(CREATE_TABLE_OFFLINE_INSTANT_SALE_UNREG);
			db.execSQL(CREATE_TABLE_ND_CUSTOMER);
			db.execSQL(CREATE_TABLE_ND_PLACE_ORDER);
			db.execSQL(CREATE_TABLE_ND_ORDER_DETAILS);
			db.execSQL(CREATE_TABLE_ND_GODOWN_INVOICE_TABLE);
			db.execSQL(CREATE_TABLE_ND_GODOWN_ALLOTMENT_TABLE);
			db.execSQL(CREATE_TABLE_DELIVERY_BOY_DETAILS);
			db.execSQL(CREATE_TABLE_VEHICLE_DETAILS);
			db.execSQL(CREATE_TABLE_ND_GODOWN_STOCK_DETAILS);
			db.execSQL(CREATE_TABLE_ND_PENDING_GODOWN_STOCK_ACCEPT);
			db.execSQL(CREATE_TABLE_ND_GODOWN_STOCK_ACCEPT_ITEM);
			db.execSQL(CREATE_TABLE_ND_GODOWN_STOCK_ACCEPT_CANCEL);
			db.execSQL(CREATE_TABLE_ND_GODOWN_ITEM_RECEIPT_HISTORY);
			db.execSQL(CREATE_TABLE_GODOWN_STOCK_ALLOTMENT_HISTORY);
			db.execSQL(CREATE_TABLE_GODOWN_STOCK_ALLOTMENT_ITEM_DETAILS);
			db.execSQL(CREATE_TABLE_GODOWN_ITEM_RETURN);
			db.execSQL(CREATE_TABLE_GODOWN_ITEM_RETURN_ITEM_DETAILS);
		}

		/**
		 * Recreates only what is missing: with "if not exists" existing tables, rows and columns
		 * are left as they were.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			onCreate(db);
		}
	}
}
