/*
 * Keeps a local SQLite store of three tables (distributor areas, polygon coordinates and order
 * locations) behind one adapter. Each public method first calls open(), which lazily gets a
 * writable handle from the inner DBHelper and caches it in the shared db field, so callers need no
 * separate open step. The insert methods replace a table's whole contents with the given list. The
 * two readers turn cursor rows back into model objects. close() shuts the helper, and the next
 * call through open() then fetches a fresh handle.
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

import com.nd.hp.nd_model.NdAreaCoordinatesModel;
import com.nd.hp.nd_model.NdDistributorAreaModel;
import com.nd.hp.nd_model.NdOrderLocationModel;

import java.util.ArrayList;

public class SdsDatabaseAdapter {
    /**
     * Created once in the constructor; every handle cached in db comes from this helper, which
     * also owns the database file.
     */
    private DBHelper helper;
    private Context context;

    /**
     * File name given to DBHelper; changing it points the adapter at a different file, whose
     * tables are then made by onCreate on first open.
     */
    private static final String DATABASE_NAME = "nd_sds.db";
    /**
     * Passed to DBHelper as the schema version; raising it makes the helper call onUpgrade, which
     * only re-runs the create statements.
     */
    int VERSION = 1;

    //table Names
    private static final String TABLE_SDS_DISTRIBUTOR_AREA = "distributor_area";
    private static final String TABLE_POLYGON_COORDINATES = "polygon_coordinates";
    private static final String TABLE_ORDER_LOCATIONS = "order_locations";

    //distributor area
    public static final String DISTRIBUTOR_AREA_NAME = "area_name";
    public static final String DISTRIBUTOR_AREA_REF_NO = "area_ref_name";
    public static final String DISTRIBUTOR_AREA_DEL_BOY_NAME = "delivery_boy_name";
    public static final String DISTRIBUTOR_AREA_DEL_BOY_REF_NO = "delivery_boy_ref_no";
    public static final String DISTRIBUTOR_AREA_MAPPING = "mapping";
    public static final String DISTRIBUTOR_AREA_MAPPING2 = "mapping_2";

    //polygon coordinates
    public static final String POLYGON_LOCATIONS_AREA = "area";
    /**
     * Polygon rows carry both lat/latitude and lng/longitude columns; insertLocationCoordinates
     * fills all four, while getAreaCoordinates reads back only latitude and longitude.
     */
    public static final String POLYGON_POLYGON_LOCATIONS_LAT = "lat";
    public static final String POLYGON_LOCATIONS_AREA_CODE = "area_code";
    public static final String POLYGON_LOCATIONS_AREA_NAME = "area_name";
    public static final String POLYGON_LOCATIONS_AREA_REF_NO = "area_ref_no";
    public static final String POLYGON_LOCATIONS_MAJOR_AREA = "major_area";
    public static final String POLYGON_LOCATIONS_DIST_ID = "distributor_id";
    public static final String POLYGON_LOCATIONS_POSITION = "position";
    public static final String POLYGON_LOCATIONS_COORDINATES = "coordinates";
    public static final String POLYGON_LOCATIONS_LATITUDE = "latitude";
    public static final String POLYGON_LOCATIONS_LNG = "lng";
    public static final String POLYGON_LOCATIONS_LONGITUDE = "longitude";

    //order locations
    public static final String ORDER_LOCATIONS_AREA_NAME = "area_name";
    public static final String ORDER_LOCATIONS_AREA_REF_NO = "area_ref_no";
    public static final String ORDER_LOCATIONS_CON_ADDRESS = "consumer_address";
    public static final String ORDER_LOCATIONS_CON_NAME = "consumer_name";
    public static final String ORDER_LOCATIONS_CON_NO = "consumer_no";
    public static final String ORDER_LOCATIONS_CONTACT_NO = "contact_name";
    public static final String ORDER_LOCATIONS_LATITUDE = "latitude";
    public static final String ORDER_LOCATIONS_LONGITUDE = "longitude";
    public static final String ORDER_LOCATIONS_ORDER_NO = "order_no";
    public static final String ORDER_LOCATIONS_ORDER_STATUS = "order_status";
    public static final String ORDER_LOCATIONS_UNI_CON_ID = "unique_con_id";

    /**
     * Building the helper does not open the database file; that happens on the first open() call,
     * through getWritableDatabase.
     */
    public SdsDatabaseAdapter(Context context) {
        helper = new DBHelper(context, DATABASE_NAME, null, VERSION);
        this.context = context;
        Log.e("Log records ","database created");
    }

    /**
     * Single handle shared by every method. It is set in open() and reused while it stays open.
     */
    SQLiteDatabase db;

    /**
     * Inner SQLiteOpenHelper that creates the three tables the first time the database file is
     * opened.
     */
    public class DBHelper extends SQLiteOpenHelper {

        public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
            Log.e("Log records ","database created successfully");
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs for a new database file; the three statements do not refer to each other, so
            // their order does not matter.
            db.execSQL(CREATE_TABLE_SDS_DISTRIBUTOR_AREA);
            db.execSQL(CREATE_TABLE_POLYGON_COORDINATES);
            db.execSQL(CREATE_TABLE_ORDER_LOCATIONS);
        }


        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Because each create statement uses "if not exists", an upgrade only adds a missing
            // table and leaves existing tables, their columns and their rows as they are.
            this.onCreate(db);
        }
    }

    //creating the tables for the sds

    private static final String CREATE_TABLE_SDS_DISTRIBUTOR_AREA = "create table if not exists " + TABLE_SDS_DISTRIBUTOR_AREA +
            "( " +
            "id INTEGER PRIMARY KEY AUTOINCREMENT" + ", " +
            DISTRIBUTOR_AREA_NAME + " TEXT" + ", " +
            DISTRIBUTOR_AREA_REF_NO + " TEXT" + ", " +
            DISTRIBUTOR_AREA_DEL_BOY_NAME + " TEXT" + ", " +
            DISTRIBUTOR_AREA_DEL_BOY_REF_NO + " TEXT" + ", " +
            DISTRIBUTOR_AREA_MAPPING + " TEXT" + ", " +
            DISTRIBUTOR_AREA_MAPPING2 + " TEXT" +
            " )";

    /**
     * Every column is TEXT, so coordinates and positions are stored and read back as strings; the
     * id column is filled by SQLite and no method here reads it.
     */
    private static final String CREATE_TABLE_POLYGON_COORDINATES = "create table if not exists " + TABLE_POLYGON_COORDINATES +
            "( " +
            "id INTEGER PRIMARY KEY AUTOINCREMENT" + ", " +
            POLYGON_LOCATIONS_DIST_ID + " TEXT" + ", " +
            POLYGON_LOCATIONS_AREA + " TEXT" + ", " +
            POLYGON_LOCATIONS_AREA_CODE + " TEXT" + ", " +
            POLYGON_LOCATIONS_AREA_NAME + " TEXT" + ", " +
            POLYGON_LOCATIONS_AREA_REF_NO + " TEXT" + ", " +
            POLYGON_LOCATIONS_MAJOR_AREA + " TEXT" + ", " +
            POLYGON_LOCATIONS_POSITION + " TEXT" + ", " +
            POLYGON_LOCATIONS_COORDINATES + " TEXT" + ", " +
            POLYGON_POLYGON_LOCATIONS_LAT + " TEXT" + ", " +
            POLYGON_LOCATIONS_LATITUDE + " TEXT" + ", " +
            POLYGON_LOCATIONS_LNG + " TEXT" + ", " +
            POLYGON_LOCATIONS_LONGITUDE + " TEXT" + " )";

    /**
     * Same TEXT-only layout for orders; getOrderLocations maps each of these named columns back
     * onto NdOrderLocationModel.
     */
    private static final String CREATE_TABLE_ORDER_LOCATIONS = "create table if not exists " + TABLE_ORDER_LOCATIONS +
            "( " +
            "id INTEGER PRIMARY KEY AUTOINCREMENT" + ", " +
            ORDER_LOCATIONS_AREA_NAME + " TEXT" + ", " +
            ORDER_LOCATIONS_AREA_REF_NO + " TEXT" + ", " +
            ORDER_LOCATIONS_CON_ADDRESS + " TEXT" + ", " +
            ORDER_LOCATIONS_CON_NAME + " TEXT" + ", " +
            ORDER_LOCATIONS_CON_NO + " TEXT" + ", " +
            ORDER_LOCATIONS_CONTACT_NO + " TEXT" + ", " +
            ORDER_LOCATIONS_LATITUDE + " TEXT" + ", " +
            ORDER_LOCATIONS_LONGITUDE + " TEXT" + ", " +
            ORDER_LOCATIONS_ORDER_NO + " TEXT" + ", " +
            ORDER_LOCATIONS_ORDER_STATUS + " TEXT" + ", " +
            ORDER_LOCATIONS_UNI_CON_ID + " TEXT" + ") ";

    //insert data

    //distributor area
    public void insertDistributorsArea(ArrayList<NdDistributorAreaModel> arrTemp) {
        // open() must come first so that db holds a valid handle before the row count.
        open();

        //remove old data
        long totalCount = DatabaseUtils.queryNumEntries(db, TABLE_SDS_DISTRIBUTOR_AREA);
        // The delete runs only when rows exist, and it clears the whole table, so after the loop
        // the table holds exactly the rows of arrTemp; an empty list leaves it empty.
        if (totalCount > 0) {
            db.delete(TABLE_SDS_DISTRIBUTOR_AREA, null, null);
        }

        // Each model becomes one insert call; with three models the table ends with three rows,
        // and because of AUTOINCREMENT their ids continue past the highest id used before the
        // delete.
        for (NdDistributorAreaModel temp : arrTemp) {
            ContentValues cv = new ContentValues();
            cv.put(DISTRIBUTOR_AREA_NAME, temp.getAreaName());
            cv.put(DISTRIBUTOR_AREA_REF_NO, temp.getAreaRefNo());
            cv.put(DISTRIBUTOR_AREA_DEL_BOY_NAME, temp.getDeliveryBoyName());
            cv.put(DISTRIBUTOR_AREA_DEL_BOY_REF_NO, temp.getDeliveryBoyRefNo());
            cv.put(DISTRIBUTOR_AREA_MAPPING, temp.getMappingList());
            cv.put(DISTRIBUTOR_AREA_MAPPING2, temp.getMappingList2());
            db.insert(TABLE_SDS_DISTRIBUTOR_AREA, null, cv);
        }
    }

    //polygon coordinates
    public void insertLocationCoordinates(ArrayList<NdAreaCoordinatesModel> arrTemp) {
        // Same replace-all flow as insertDistributorsArea, applied to the polygon table.
        open();

        //remove old data
        long totalCount = DatabaseUtils.queryNumEntries(db, TABLE_POLYGON_COORDINATES);
        if (totalCount > 0) {
            db.delete(TABLE_POLYGON_COORDINATES, null, null);
        }

        // Every model field goes into its own column, including both the lat and latitude pair and
        // the lng and longitude pair.
        for (NdAreaCoordinatesModel temp : arrTemp) {
            ContentValues cv = new ContentValues();
            cv.put(POLYGON_LOCATIONS_DIST_ID, temp.getDistributorId());
            cv.put(POLYGON_LOCATIONS_AREA, temp.getArea());
            cv.put(POLYGON_LOCATIONS_AREA_CODE, temp.getAreaCode());
            cv.put(POLYGON_LOCATIONS_AREA_NAME, temp.getAreaName());
            cv.put(POLYGON_LOCATIONS_AREA_REF_NO, temp.getAreaRefNo());
            cv.put(POLYGON_LOCATIONS_MAJOR_AREA, temp.getMajorArea());
            cv.put(POLYGON_LOCATIONS_POSITION, temp.getPosition());
            cv.put(POLYGON_LOCATIONS_COORDINATES, temp.getCoordinates());
            cv.put(POLYGON_POLYGON_LOCATIONS_LAT, temp.getLat());
            cv.put(POLYGON_LOCATIONS_LATITUDE, temp.getLatitude());
            cv.put(POLYGON_LOCATIONS_LNG, temp.getLng());
            cv.put(POLYGON_LOCATIONS_LONGITUDE, temp.getLongitude());
            db.insert(TABLE_POLYGON_COORDINATES, null, cv);
        }
    }

    //get polygon coordinates

    public ArrayList<NdAreaCoordinatesModel> getAreaCoordinates(){
        open();
        ArrayList<NdAreaCoordinatesModel> arrAreaCoord = new ArrayList<>();
        // Only rows whose area_ref_no equals this one fixed literal are returned; rows for any
        // other area are never read here.
        Cursor coordinateCursor = db.rawQuery("select * from " + TABLE_POLYGON_COORDINATES + " where area_ref_no = '1141419300000009'",null);
        // The guard is needed because the do-while reads the current row before it calls
        // moveToNext; with zero rows, moveToFirst would fail and getString would throw.
        if (coordinateCursor.getCount() > 0){
            coordinateCursor.moveToFirst();
            do {
                //setting the model
                NdAreaCoordinatesModel objTemp = new NdAreaCoordinatesModel();
                // Only distributor id, area ref no, latitude and longitude are copied onto each
                // model; the other stored columns are left unset.
                objTemp.setDistributorId(coordinateCursor.getString(coordinateCursor.getColumnIndex(POLYGON_LOCATIONS_DIST_ID)));
                objTemp.setAreaRefNo(coordinateCursor.getString(coordinateCursor.getColumnIndex(POLYGON_LOCATIONS_AREA_REF_NO)));
                objTemp.setLatitude(coordinateCursor.getString(coordinateCursor.getColumnIndex(POLYGON_LOCATIONS_LATITUDE)));
                objTemp.setLongitude(coordinateCursor.getString(coordinateCursor.getColumnIndex(POLYGON_LOCATIONS_LONGITUDE)));

                arrAreaCoord.add(objTemp);
            }while (coordinateCursor.moveToNext());
        }
        // The cursor is closed on both the empty and the filled path; the returned list is never
        // null but may be empty.
        coordinateCursor.close();
        return arrAreaCoord;
    }

    //insert order locations
    public void insertOrderLocations(ArrayList<NdOrderLocationModel> arrTemp) {

        // Same replace-all flow as the other insert methods, for order rows.
        open();

        //remove old data
        long totalCount = DatabaseUtils.queryNumEntries(db, TABLE_ORDER_LOCATIONS);
        if (totalCount > 0) {
            db.delete(TABLE_ORDER_LOCATIONS, null, null);
        }

        for (NdOrderLocationModel temp : arrTemp) {
            ContentValues cv = new ContentValues();
            cv.put(ORDER_LOCATIONS_AREA_NAME, temp.getAreaName());
            cv.put(ORDER_LOCATIONS_AREA_REF_NO, temp.getAreaRefNo());
            cv.put(ORDER_LOCATIONS_CON_ADDRESS, temp.getConsumerAddress());
            cv.put(ORDER_LOCATIONS_CON_NAME, temp.getConsumerName());
            cv.put(ORDER_LOCATIONS_CON_NO, temp.getConsumerNo());
            cv.put(ORDER_LOCATIONS_CONTACT_NO, temp.getContactNo());
            cv.put(ORDER_LOCATIONS_LATITUDE, temp.getLatitude());
            cv.put(ORDER_LOCATIONS_LONGITUDE, temp.getLongitude());
            cv.put(ORDER_LOCATIONS_ORDER_NO, temp.getOrderNo());
            cv.put(ORDER_LOCATIONS_ORDER_STATUS, temp.getOrderStatus());
            cv.put(ORDER_LOCATIONS_UNI_CON_ID, temp.getUniqueConsumerId());
            db.insert(TABLE_ORDER_LOCATIONS, null, cv);
        }
    }

    //get order locations
    public ArrayList<NdOrderLocationModel> getOrderLocations() {

        open();
        ArrayList<NdOrderLocationModel> temp = new ArrayList<>();
        // Reads all order rows with no ORDER BY, so rows come in whatever order SQLite returns
        // them.
        Cursor cursor = db.rawQuery("select * from " + TABLE_ORDER_LOCATIONS, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                NdOrderLocationModel objTemp = new NdOrderLocationModel();
                objTemp.setAreaName(cursor.getString(cursor.getColumnIndex(ORDER_LOCATIONS_AREA_NAME)));
                objTemp.setAreaRefNo(cursor.getString(cursor.getColumnIndex(ORDER_LOCATIONS_AREA_REF_NO)));
                objTemp.setConsumerAddress(cursor.getString(cursor.getColumnIndex(ORDER_LOCATIONS_CON_ADDRESS)));
                objTemp.setConsumerName(cursor.getString(cursor.getColumnIndex(ORDER_LOCATIONS_CON_NAME)));
                objTemp.setConsumerNo(cursor.getString(cursor.getColumnIndex(ORDER_LOCATIONS_CON_NO)));
                objTemp.setContactNo(cursor.getString(cursor.getColumnIndex(ORDER_LOCATIONS_CONTACT_NO)));
                objTemp.setLatitude(cursor.getString(cursor.getColumnIndex(ORDER_LOCATIONS_LATITUDE)));
                objTemp.setLongitude(cursor.getString(cursor.getColumnIndex(ORDER_LOCATIONS_LONGITUDE)));
                objTemp.setOrderNo(cursor.getString(cursor.getColumnIndex(ORDER_LOCATIONS_ORDER_NO)));
                objTemp.setOrderStatus(cursor.getString(cursor.getColumnIndex(ORDER_LOCATIONS_ORDER_STATUS)));
                objTemp.setUniqueConsumerId(cursor.getString(cursor.getColumnIndex(ORDER_LOCATIONS_UNI_CON_ID)));
                temp.add(objTemp);
                // Reading stops at nine models: with 12 rows the loop closes the cursor and
                // returns after the ninth, leaving rows 10 to 12 out; with fewer rows all of them
                // are returned.
                if (temp.size() == 9){
                    cursor.close();
                    return temp;
                }
            } while (cursor.moveToNext());
        }
        // Reached when the table has fewer than nine rows; the null check matches the one in the
        // loop guard.
        if (cursor != null) {
            cursor.close();
        }
        return temp;
    }

    //generic method to open
    public void open() throws SQLException {
        try {
            // The handle is fetched again only when missing or closed. Otherwise later calls
            // reuse it and just log its path.
            if (db == null || !db.isOpen()){
                // Fetched only when db is null or closed, for example after close(); otherwise the
                // cached handle is reused.
                db = helper.getWritableDatabase();
            }
            Log.e("In open DB", "Here is th DB" + db.getPath());
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from getting the handle or reading its path is rethrown as an
            // unchecked SQLException with the cause attached.
            throw new SQLException("Could not open database", e);
        }
    }

    //method to close
    public void close() {
        // Closing the helper also closes the cached handle, so db stays non-null but reports not
        // open, and the next open() fetches a new one.
        helper.close();
    }

}
