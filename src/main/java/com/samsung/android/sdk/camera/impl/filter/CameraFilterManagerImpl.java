package com.samsung.android.sdk.camera.impl.filter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Range;
import android.util.Xml;

import com.samsung.android.sdk.camera.filter.SCameraFilter;
import com.samsung.android.sdk.camera.filter.SCameraFilterInfo;
import com.samsung.android.sdk.camera.filter.SCameraFilterManager;
import com.samsung.android.sdk.camera.impl.internal.NativeProcessor;
import com.samsung.android.sdk.camera.impl.internal.Precondition;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CameraFilterManagerImpl extends SCameraFilterManager {

    private static final String TAG = "SEC_SDK/" + CameraFilterManagerImpl.class.getSimpleName();

    public static final String FILTER_PACKAGE = "com.samsung.android.provider.filterprovider";
    private static final int SI_KEY_FILTER_VALUE_GS_NO_EFFECT = 400;
    private static final String AUTHORITY 					= "com.samsung.android.provider.filterprovider/filters";
    private static final String FILTER_AUTHORITY 			= "com.samsung.android.provider.filterprovider/filters/include_deleted";
    private static final Uri    BASE_URI        			= Uri.parse("content://" + AUTHORITY);
    private static final Uri 	FILTER_URI 					= Uri.parse("content://" + FILTER_AUTHORITY);
    private static final String FILTER_NAME 				= "name";
    private static final String FILE_NAME    				= "filename";
    private static final String FILTER_TYPE  				= "filter_type";
    private static final String PACKAGE_NAME 				= "package_name";

    /**
     * The order of these columns must match the INDEX_ constants below, because the cursor reads
     * are done by position.
     */
    private static final String[] FILTER_PROJECTION = {
            FILTER_NAME,			// index : 0
            FILE_NAME,				// index : 1
            FILTER_TYPE,			// index : 2
            PACKAGE_NAME			// index : 3
    };

    private static final int INDEX_FILTER_NAME = 0;
    private static final int INDEX_FILE_NAME = 1;
    private static final int INDEX_FILTER_TYPE = 2;
    private static final int INDEX_PACKAGE_NAME = 3;

    /**
     * These select how processInternalEffect behaves: MODE_INSERT adds every matching XML filter
     * to a list, and MODE_FIND returns the first filter whose package and name both match.
     */
    private static final int MODE_INSERT = 1;
    private static final int MODE_FIND = 2;

    /**
     * This shared instance has a null filter context. findFilter does not reuse it and builds a
     * new "No Effect" FilterImpl bound to this manager's context instead.
     */
    public static FilterImpl NO_EFFECT_FILTER = new FilterImpl(null, new FilterInfoImpl(FILTER_PACKAGE, "No Effect", 1, "internal://" + SI_KEY_FILTER_VALUE_GS_NO_EFFECT));

    /**
     * One context per manager, handed to every FilterImpl that this manager creates.
     */
    private CameraFilterContextImpl mCameraFilterContext = null;

    public CameraFilterManagerImpl(Context fwContext) {
        super(fwContext);
        if (mCameraFilterContext == null) {
            mCameraFilterContext = new CameraFilterContextImpl();
            mCameraFilterContext.initialize();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // An IllegalStateException from deinitialize is swallowed so that super.finalize still
        // runs in the finally block.
        try {
            if (mCameraFilterContext != null) {
                mCameraFilterContext.deinitialize();
            }
        } catch(IllegalStateException exception) {

        } finally {
            super.finalize();
        }
    }

    @Override
    public List<SCameraFilterInfo> getAvailableFilters() {
        // Each call builds a new list and wraps it read-only, so callers cannot change it.
        return Collections.unmodifiableList(loadFilter(null, null));
    }

    @Override
    public List<SCameraFilterInfo> getAvailableFilters(String packageName) {
        Precondition.checkNotNull(packageName, "packageName must not null");

        return Collections.unmodifiableList(loadFilter(packageName, null));
    }

    @Override
    public List<SCameraFilterInfo> getAvailableFilters(int filterType) {
        // The type is passed as its decimal string because loadFilter compares it with the strings
        // that convertFilterType returns ("1" or "0").
        return Collections.unmodifiableList(loadFilter(null, String.valueOf(filterType)));
    }

    @Override
    public List<SCameraFilterInfo> getAvailableFilters(String packageName, int filterType) {
        Precondition.checkNotNull(packageName, "packageName must not null");

        return Collections.unmodifiableList(loadFilter(packageName, String.valueOf(filterType)));
    }

    @Override
    public SCameraFilter createFilter(SCameraFilterInfo filterInfo) {
        Precondition.checkNotNull(filterInfo, "filterInfo must not null");

        return findFilter(filterInfo.getPackageName(), filterInfo.getName());
    }

    @Override
    public SCameraFilter createFilter(String packageName, String filterName) {
        Precondition.checkNotNull(packageName, "packageName must not null");
        Precondition.checkNotNull(filterName, "filterName must not null");

        return findFilter(packageName, filterName);
    }

    /**
     * Maps the textual type to a numeric string: "SINGLE" gives "1", and any other value,
     * including null, gives "0". For example, a provider row typed "SINGLE" matches
     * getAvailableFilters(1).
     */
    private String convertFilterType(String filterType) {
        if (filterType != null && filterType.equals("SINGLE")) {
            return String.valueOf(1);
        } else {
            return String.valueOf(0);
        }
    }

    private List<SCameraFilterInfo> loadFilter(String packageName, String filterType) {
        Cursor cursor = null;
        ArrayList<SCameraFilterInfo> filterList = new ArrayList<>();

        // "No Effect" is listed only when no package is given or the package is FILTER_PACKAGE,
        // and no type is given or the type is "1". For example, getAvailableFilters(0) leaves it
        // out.
        if((packageName == null || packageName.equals(FILTER_PACKAGE))
                && (filterType == null || filterType.equals(String.valueOf(1)))) {
            filterList.add(new FilterInfoImpl(FILTER_PACKAGE, "No Effect", 1, "internal://" + SI_KEY_FILTER_VALUE_GS_NO_EFFECT));
        }

        try {
            // If the internal XML is missing or malformed, the error is printed and the listing
            // goes on with whatever has been collected so far.
            processInternalEffect(filterList, MODE_INSERT, packageName, null, filterType);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // No selection is passed to the provider, so every row comes back and all filtering
            // happens in the loop below. The URI used here includes deleted rows.
            cursor = mContext.getContentResolver().query(FILTER_URI, FILTER_PROJECTION, null, null, null);
            if(cursor == null) {
                return filterList;
            }

            while (cursor.moveToNext()) {
                String curFilterName = cursor.getString(INDEX_FILTER_NAME);
                // Rows that hold the provider's placeholder name, file name or type are skipped.
                if(curFilterName == null || curFilterName.equals("Unnamed filter")) {
                    continue;
                }
                String curFilterFileName = cursor.getString(INDEX_FILE_NAME);
                if(curFilterFileName == null || curFilterFileName.equals("Unnamed filter")) {
                    continue;
                }
                String curFilterType = cursor.getString(INDEX_FILTER_TYPE);
                if(curFilterType == null || curFilterType.equals("Unknown FilterType")) {
                    continue;
                }
                // The type is converted before it is compared, so a requested type of "1" matches
                // only rows typed "SINGLE".
                curFilterType = convertFilterType(curFilterType);
                if(filterType != null && !filterType.equals(curFilterType)) {
                    continue;
                }
                String curFilterPackage = cursor.getString(INDEX_PACKAGE_NAME);
                if(curFilterPackage == null || curFilterPackage.isEmpty()) {
                    continue;
                }
                if(packageName != null && !packageName.equals(curFilterPackage)) {
                    continue;
                }
                // The stored file name starts with the package name plus one more character, and
                // those characters are dropped. A file name shorter than that makes substring
                // throw, and the catch below then ends the scan and keeps the rows gathered so
                // far.
                curFilterFileName = curFilterFileName.substring(curFilterPackage.length() + 1);
                filterList.add(new FilterInfoImpl(curFilterPackage, curFilterName, Integer.parseInt(curFilterType), "external://" + curFilterPackage + "," + curFilterFileName));
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return filterList;
    }

    /**
     * Returns null when nothing matches. "No Effect" is answered at once, internal XML filters
     * come next, and provider rows come last, so an internal filter hides a provider row with the
     * same package and name.
     */
    private SCameraFilter findFilter(String packageName, String filterName) {
        if(packageName == null || filterName == null) {
            return null;
        }

        // This case needs neither the XML file nor the provider.
        if(packageName.equals(FILTER_PACKAGE) && filterName.equals("No Effect")) {
            FilterInfoImpl filterInfo = new FilterInfoImpl(FILTER_PACKAGE, "No Effect", 1, "internal://" + SI_KEY_FILTER_VALUE_GS_NO_EFFECT);
            return new FilterImpl(mCameraFilterContext, filterInfo);
        }

        FilterInfoImpl filterInfo = null;
        Cursor cursor = null;

        try {
            // MODE_FIND with a null list; a non-null result means an internal filter matched.
            filterInfo = processInternalEffect(null, MODE_FIND, packageName, filterName, null);
            if (filterInfo != null) {
                return new FilterImpl(mCameraFilterContext, filterInfo);
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // The whole provider table is scanned in row order, and the first row whose package
            // and name both match wins.
            cursor = mContext.getContentResolver().query(FILTER_URI, FILTER_PROJECTION, null, null, null);
            if(cursor == null) {
                return null;
            }

            while (cursor.moveToNext()) {
                String curFilterName = cursor.getString(INDEX_FILTER_NAME);
                if(curFilterName == null || curFilterName.equals("Unnamed filter")) {
                    continue;
                }
                String curFilterFileName = cursor.getString(INDEX_FILE_NAME);
                if(curFilterFileName == null || curFilterFileName.equals("Unnamed filter")) {
                    continue;
                }
                String curFilterType = cursor.getString(INDEX_FILTER_TYPE);
                if(curFilterType == null || curFilterType.equals("Unknown FilterType")) {
                    continue;
                }
                // Unlike loadFilter, this loop does no type filtering; the type is only converted
                // for the new FilterInfoImpl.
                curFilterType = convertFilterType(curFilterType);
                String curFilterPackage = cursor.getString(INDEX_PACKAGE_NAME);
                if(curFilterPackage == null || curFilterPackage.isEmpty()) {
                    continue;
                }
                // The prefix is stripped before the name is checked, so a row with a file name
                // that is too short throws here. That ends the search with null, even if a later
                // row would have matched.
                curFilterFileName = curFilterFileName.substring(curFilterPackage.length() + 1);
                if (packageName.equals(curFilterPackage) && filterName.equals(curFilterName)) {
                    filterInfo = new FilterInfoImpl(curFilterPackage, curFilterName, Integer.parseInt(curFilterType), "external://" + curFilterPackage + "," + curFilterFileName);
                    return new FilterImpl(mCameraFilterContext, filterInfo);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Reads the internal filter XML. In MODE_INSERT it appends filters matching the optional
     * package and type to filterList and returns null. In MODE_FIND it returns the filter whose
     * package and name both match, or null.
     */
    private FilterInfoImpl processInternalEffect(ArrayList<SCameraFilterInfo> filterList, int mode, String packageName, String filterName, String filterType) throws IOException, XmlPullParserException {
        FilterInfoImpl filterInfo = null;
        String xmlString = "";

        // Each mode needs its own inputs: MODE_FIND needs both a package and a name, and
        // MODE_INSERT needs a list to add to.
        if(mode == MODE_FIND && (packageName == null || filterName == null)) {
            return null;
        } else if(mode == MODE_INSERT && filterList == null) {
            return null;
        }

        BufferedReader in = null;

        try {
            in = new BufferedReader(new InputStreamReader(new FileInputStream("/system/cameradata/preloadfilters/internal_filter.xml"), "UTF-8"));
            if (in != null) {
                StringBuilder sb = new StringBuilder();
                String str;
                while ((str = in.readLine()) != null) {
                    sb.append(str).append("\n");
                }
                in.close();
                xmlString = sb.toString();
            }
        } catch (IOException e) {
            if (in != null) {
                in.close();
            }
            e.printStackTrace();
        }

        // An unreadable or empty file is treated as having no internal filters.
        if(xmlString.equals("")) {
            return filterInfo;
        }

        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        parser.setInput(new StringReader(xmlString));
        // The root element must be internal_filter. Otherwise require throws an
        // XmlPullParserException, which the callers print and ignore.
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, null, "internal_filter");
        // Walks the direct children of the root until its end tag. Children other than filter are
        // passed over whole by skip.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("filter")) {
                if(mode == MODE_INSERT) {
                    filterInfo = readFilter(parser);
                    // Package and type are optional filters here. The type is compared as the
                    // string of the converted int, so "1" matches only entries whose type is
                    // "SINGLE".
                    if (filterInfo != null && ((packageName == null || (packageName != null && packageName.equals(filterInfo.getPackageName())))
                            && (filterType == null || (filterType != null && filterType.equals(String.valueOf(filterInfo.getType())))))) {
                        filterList.add(filterInfo);
                    }
                } else {
                    filterInfo = readFilter(parser);
                    if(filterInfo != null && packageName.equals(filterInfo.getPackageName()) && filterName.equals(filterInfo.getName())) {
                        return filterInfo;
                    }
                }
            } else {
                skip(parser);
            }
        }

        // Reached in MODE_INSERT every time, and in MODE_FIND when no entry matched.
        return null;
    }

    /**
     * Reads one filter element. Its package, name, type and identifier children may come in any
     * order, and any other children are skipped. Returns null when there is no name, or when the
     * name is "Beauty" and NativeProcessor.checkCoreBaseLoaded() returns false.
     */
    private FilterInfoImpl readFilter(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "filter");
        String idString = null;
        String typeString = null;
        String packageString = null;
        String nameString = null;
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();

            if (name.equals("package")) {
                packageString = readText(parser, "package");
            } else if (name.equals("name")) {
                nameString = readText(parser, "name");
            } else if (name.equals("type")) {
                typeString = readText(parser, "type");
            } else if (name.equals("identifier")) {
                idString = readText(parser, "identifier");
            } else {
                skip(parser);
            }
        }

        if(nameString != null) {
            if(NativeProcessor.checkCoreBaseLoaded() || !nameString.equals("Beauty")) {
                // A missing type element gives null, which convertFilterType turns into type 0. A
                // missing identifier is concatenated as the text "null".
                return new FilterInfoImpl(packageString, nameString, Integer.parseInt(convertFilterType(typeString)), "internal://" + idString);
            }
        }
        return null;
    }

    /**
     * Returns the element's text, or "" for an empty element. The closing require throws if the
     * element holds a child element instead of plain text.
     */
    private String readText(XmlPullParser parser, String name) throws IOException, XmlPullParserException {
        String result = "";
        parser.require(XmlPullParser.START_TAG, null, name);
        if(parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            parser.nextTag();
        }
        parser.require(XmlPullParser.END_TAG, null, name);
        return result;
    }

    /**
     * Consumes a whole subtree, starting on its start tag and ending on the matching end tag. For
     * <a><b/></a>, depth goes 1, 2 at b's start, 1 at b's end and 0 at a's end, so the loop stops
     * exactly on a's end tag.
     */
    private void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }

    /**
     * A filter built from a FilterInfoImpl. The constructor stores the shared context and then
     * registers and applies the default parameters.
     */
    public static class FilterImpl extends SCameraFilter implements Cloneable {
        FilterImpl(CameraFilterContextImpl filterContext, FilterInfoImpl filterInfo) {
            super(filterInfo);
            mFilterContext = filterContext;
            initParameterInfo(filterInfo);
        }

        /**
         * Only filters from FILTER_PACKAGE with one of the listed names get parameters. "Beauty"
         * takes intensity 0 to 4, "Highlights and Shadows" takes highlight and shadow, and the
         * others take intensity from -100 to 100, each with default 0. Every registered default is
         * then applied through setParameter.
         */
        private void initParameterInfo(FilterInfoImpl filterInfo) {
            if(filterInfo.getPackageName().equals(FILTER_PACKAGE)) {
                if(filterInfo.getName().equals("Beauty")) {
                    mFilterParameterInfoList.add(new FilterParameterInfo("intensity", new Range<Integer>(0, 4), 0));
                } else if(filterInfo.getName().equals("Brightness")) {
                    mFilterParameterInfoList.add(new FilterParameterInfo("intensity", new Range<Integer>(-100, 100), 0));
                } else if(filterInfo.getName().equals("Contrast")) {
                    mFilterParameterInfoList.add(new FilterParameterInfo("intensity", new Range<Integer>(-100, 100), 0));
                } else if(filterInfo.getName().equals("Saturate")) {
                    mFilterParameterInfoList.add(new FilterParameterInfo("intensity", new Range<Integer>(-100, 100), 0));
                } else if(filterInfo.getName().equals("Temperature")) {
                    mFilterParameterInfoList.add(new FilterParameterInfo("intensity", new Range<Integer>(-100, 100), 0));
                } else if(filterInfo.getName().equals("Tint Control")) {
                    mFilterParameterInfoList.add(new FilterParameterInfo("intensity", new Range<Integer>(-100, 100), 0));
                } else if(filterInfo.getName().equals("Highlights and Shadows")) {
                    mFilterParameterInfoList.add(new FilterParameterInfo("highlight", new Range<Integer>(-100, 100), 0));
                    mFilterParameterInfoList.add(new FilterParameterInfo("shadow", new Range<Integer>(-100, 100), 0));
                }
            }
            if(mFilterParameterInfoList.size() > 0) {
                for(FilterParameterInfo filterParameterInfo : mFilterParameterInfoList) {
                    setParameter(filterParameterInfo.mParameterName, filterParameterInfo.mParameterDefault);
                }
            }
        }

        /**
         * FilterImpl implements Cloneable, so the CloneNotSupportedException branch is treated as
         * impossible and rethrown as an AssertionError.
         */
        @Override
        public FilterImpl clone() {
            try {
                FilterImpl cloned = (FilterImpl) super.clone();
                mFilterParameterMap = (Hashtable) cloned.mFilterParameterMap.clone();
                mFilterParameterInfoList = (ArrayList) cloned.mFilterParameterInfoList.clone();
                return cloned;
            } catch(CloneNotSupportedException e) {
                throw new AssertionError();
            }
        }
    }

    public static class FilterInfoImpl extends SCameraFilterInfo {
        private String mFilterIdentifier = "";

        FilterInfoImpl(String packageName, String name, int type, String filterIdentifier) {
            super(packageName, name, type);
            mFilterIdentifier = filterIdentifier;
        }

        public String getFilterIdentifier() {
            return mFilterIdentifier;
        }
    }
}
