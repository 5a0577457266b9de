/*
 * Adapts several unrelated interfaces onto one object whose behaviour depends entirely on what was
 * stored in delegate. Each interface method casts delegate to the one type it needs, so an
 * instance only supports the methods that match what its constructor stored; any other call fails
 * with ClassCastException. With a Parcel, the kotlinx.serialization methods write values into it
 * as a flat positional stream. With a zzyb, the barcode getters copy its fields into public result
 * objects. Other delegates serve one callback each: snackbar dismissal, swipe-to-dismiss, log
 * lines, Play services calls, event-store scheduling. onValidateSchema is static and uses no
 * instance state.
 */
package okhttp3;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Parcel;
import android.view.View;

import androidx.appcompat.widget.TooltipPopup;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo$Column;
import androidx.room.util.TableInfo$ForeignKey;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import com.github.kr328.clash.core.bridge.LogcatInterface;
import com.github.kr328.clash.core.model.LogMessage$$serializer;
import com.google.android.datatransport.runtime.AutoValue_TransportContext;
import com.google.android.datatransport.runtime.backends.CreationContextFactory_Factory;
import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.AutoValue_EventStoreConfig;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore$$Lambda$16;
import com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard$CriticalSection;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.GmsClient;
import com.google.android.gms.common.internal.GmsLogger;
import com.google.android.gms.common.internal.zzv;
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest;
import com.google.android.gms.common.moduleinstall.internal.zaf;
import com.google.android.gms.common.moduleinstall.internal.zar;
import com.google.android.gms.common.moduleinstall.internal.zaz;
import com.google.android.gms.dynamite.zzf;
import com.google.android.gms.dynamite.zzg;
import com.google.android.gms.internal.base.zaa;
import com.google.android.gms.internal.base.zac;
import com.google.android.gms.internal.mlkit_vision_barcode.zzxp;
import com.google.android.gms.internal.mlkit_vision_barcode.zzxq;
import com.google.android.gms.internal.mlkit_vision_barcode.zzxr;
import com.google.android.gms.internal.mlkit_vision_barcode.zzxs;
import com.google.android.gms.internal.mlkit_vision_barcode.zzxu;
import com.google.android.gms.internal.mlkit_vision_barcode.zzxv;
import com.google.android.gms.internal.mlkit_vision_barcode.zzxw;
import com.google.android.gms.internal.mlkit_vision_barcode.zzxx;
import com.google.android.gms.internal.mlkit_vision_barcode.zzxy;
import com.google.android.gms.internal.mlkit_vision_barcode.zzxz;
import com.google.android.gms.internal.mlkit_vision_barcode.zzya;
import com.google.android.gms.internal.mlkit_vision_barcode.zzyb;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.zzs;
import com.google.android.gms.tasks.zzw;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.button.MaterialButton$OnPressedChangeListener;
import com.google.android.material.chip.ChipGroup$OnCheckedStateChangeListener;
import com.google.android.material.internal.MaterialCheckable$OnCheckedChangeListener;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.mlkit.vision.barcode.common.Barcode$Address;
import com.google.mlkit.vision.barcode.common.Barcode$CalendarDateTime;
import com.google.mlkit.vision.barcode.common.Barcode$Email;
import com.google.mlkit.vision.barcode.common.Barcode$GeoPoint;
import com.google.mlkit.vision.barcode.common.Barcode$Phone;
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;
import com.google.mlkit.vision.barcode.internal.zzh;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.InlineClassDescriptor;
import kotlinx.serialization.internal.PrimitiveArrayDescriptor;
import kotlinx.serialization.json.Json;

import okhttp3.internal.concurrent.TaskRunner;
import okhttp3.internal.connection.RealConnectionPool;

/**
 * The class keeps no state beyond delegate, so two instances that wrap the same object behave the
 * same for every method.
 */
public final class ConnectionPool implements LogcatInterface, Encoder, CompositeEncoder,
        SynchronizationGuard$CriticalSection, Factory, RemoteCall, OnSuccessListener, AccessibilityViewCommand,
        MaterialButton$OnPressedChangeListener, ChipGroup$OnCheckedStateChangeListener,
        MaterialCheckable$OnCheckedChangeListener, BarcodeSource {
    /**
     * Shared by every instance method and cast afresh on each call. Its runtime type picks the one
     * role the instance can play, and it is public, so code outside the class may set or replace
     * it.
     */
    public Object delegate;

    /**
     * Leaves delegate null, so every method that reads it throws NullPointerException until
     * something assigns the field.
     */
    public ConnectionPool() {}

    /**
     * The caller has to pass the type that the intended methods cast to. For example, onDismiss
     * needs a BaseTransientBottomBar, perform needs a SwipeDismissBehavior, received needs a
     * BufferedChannel, and the barcode getters need a zzyb.
     */
    public ConnectionPool(Object o) {
        delegate = o;
    }

    /**
     * Builds the expected description of each of three tables and compares it with what
     * TableInfo.read finds in the live database. The tables are checked in the order imported,
     * pending, selections, and the method returns at the first mismatch with a zzv holding false
     * and text that prints both the expected and the found form. Only when all three match does it
     * return zzv(true, null). Because of the early return, a mismatch in imported hides any
     * problem in the later tables.
     */
    public static zzv onValidateSchema(FrameworkSQLiteDatabase _db) {
        // A capacity of 11 gives a 16-slot table with a resize threshold of 12, so the 11 columns
        // put below fit without rehashing.
        final HashMap<String, TableInfo$Column> _columnsImported = new HashMap<String, TableInfo$Column>(11);
        _columnsImported.put("uuid", new TableInfo$Column(1, 1, "uuid", "TEXT", null, true));
        _columnsImported.put("name", new TableInfo$Column(0, 1, "name", "TEXT", null, true));
        _columnsImported.put("type", new TableInfo$Column(0, 1, "type", "TEXT", null, true));
        _columnsImported.put("source", new TableInfo$Column(0, 1, "source", "TEXT", null, true));
        _columnsImported.put("interval", new TableInfo$Column(0, 1, "interval", "INTEGER", null, true));
        _columnsImported.put("upload", new TableInfo$Column(0, 1, "upload", "INTEGER", null, true));
        _columnsImported.put("download", new TableInfo$Column(0, 1, "download", "INTEGER", null, true));
        _columnsImported.put("total", new TableInfo$Column(0, 1, "total", "INTEGER", null, true));
        _columnsImported.put("expire", new TableInfo$Column(0, 1, "expire", "INTEGER", null, true));
        _columnsImported.put("createdAt", new TableInfo$Column(0, 1, "createdAt", "INTEGER", null, true));
        // ageSecretKey is the only column built with false as the last argument; every other
        // column in both tables passes true.
        _columnsImported.put("ageSecretKey", new TableInfo$Column(0, 1, "ageSecretKey", "TEXT", null, false));
        final HashSet<TableInfo$ForeignKey> _foreignKeysImported = new HashSet<TableInfo$ForeignKey>(0);
        final HashSet _indicesImported = new HashSet(0);
        final TableInfo _infoImported = new TableInfo("imported", _columnsImported, _foreignKeysImported, _indicesImported);
        // The comparison goes through TableInfo.equals, so the names, columns, foreign keys and
        // indices must all agree; an extra or differently typed column in the database is enough
        // to fail.
        final TableInfo _existingImported = TableInfo.read(_db, "imported");
        if (!_infoImported.equals(_existingImported)) {
            return new zzv(false, "imported(com.github.kr328.clash.service.data.Imported).\n"
                    + " Expected:\n" + _infoImported + "\n"
                    + " Found:\n" + _existingImported);
        }
        // Same eleven columns as imported, built separately, so a change to one table's layout has
        // to be repeated here if the two are meant to stay identical.
        final HashMap<String, TableInfo$Column> _columnsPending = new HashMap<String, TableInfo$Column>(11);
        _columnsPending.put("uuid", new TableInfo$Column(1, 1, "uuid", "TEXT", null, true));
        _columnsPending.put("name", new TableInfo$Column(0, 1, "name", "TEXT", null, true));
        _columnsPending.put("type", new TableInfo$Column(0, 1, "type", "TEXT", null, true));
        _columnsPending.put("source", new TableInfo$Column(0, 1, "source", "TEXT", null, true));
        _columnsPending.put("interval", new TableInfo$Column(0, 1, "interval", "INTEGER", null, true));
        _columnsPending.put("upload", new TableInfo$Column(0, 1, "upload", "INTEGER", null, true));
        _columnsPending.put("download", new TableInfo$Column(0, 1, "download", "INTEGER", null, true));
        _columnsPending.put("total", new TableInfo$Column(0, 1, "total", "INTEGER", null, true));
        _columnsPending.put("expire", new TableInfo$Column(0, 1, "expire", "INTEGER", null, true));
        _columnsPending.put("createdAt", new TableInfo$Column(0, 1, "createdAt", "INTEGER", null, true));
        _columnsPending.put("ageSecretKey", new TableInfo$Column(0, 1, "ageSecretKey", "TEXT", null, false));
        final HashSet<TableInfo$ForeignKey> _foreignKeysPending = new HashSet<TableInfo$ForeignKey>(0);
        final HashSet _indicesPending = new HashSet(0);
        final TableInfo _infoPending = new TableInfo("pending", _columnsPending, _foreignKeysPending, _indicesPending);
        final TableInfo _existingPending = TableInfo.read(_db, "pending");
        if (!_infoPending.equals(_existingPending)) {
            return new zzv(false, "pending(com.github.kr328.clash.service.data.Pending).\n"
                    + " Expected:\n" + _infoPending + "\n"
                    + " Found:\n" + _existingPending);
        }
        // A capacity of 3 gives a 4-slot table with a threshold of 3, which exactly holds uuid,
        // proxy and selected.
        final HashMap<String, TableInfo$Column> _columnsSelections = new HashMap<String, TableInfo$Column>(3);
        _columnsSelections.put("uuid", new TableInfo$Column(1, 1, "uuid", "TEXT", null, true));
        // proxy is the only column given 2 as its first argument, while uuid carries 1 and
        // selected 0, the same place where uuid carries 1 in the other two tables.
        _columnsSelections.put("proxy", new TableInfo$Column(2, 1, "proxy", "TEXT", null, true));
        _columnsSelections.put("selected", new TableInfo$Column(0, 1, "selected", "TEXT", null, true));
        final HashSet<TableInfo$ForeignKey> _foreignKeysSelections = new HashSet<TableInfo$ForeignKey>(1);
        // Links selections.uuid to imported.uuid with CASCADE for both actions; the expected
        // description must list exactly this one key for equals to succeed.
        _foreignKeysSelections.add(new TableInfo$ForeignKey("imported", "CASCADE", "CASCADE", Arrays.asList("uuid"), Arrays.asList("uuid")));
        final HashSet _indicesSelections = new HashSet(0);
        final TableInfo _infoSelections = new TableInfo("selections", _columnsSelections, _foreignKeysSelections, _indicesSelections);
        final TableInfo _existingSelections = TableInfo.read(_db, "selections");
        if (!_infoSelections.equals(_existingSelections)) {
            return new zzv(false, "selections(com.github.kr328.clash.service.data.Selection).\n"
                    + " Expected:\n" + _infoSelections + "\n"
                    + " Found:\n" + _existingSelections);
        }
        return new zzv(true, null);
    }

    /**
     * Makes the instance a Parcel-backed encoder: every encodeX method below ends in a Parcel
     * write through delegate.
     */
    public ConnectionPool(Parcel delegate) {
        this.delegate = delegate;
        new HashMap();
        new HashMap();
        new HashMap();
        new HashMap();
        new HashMap();
    }

    /**
     * Runs a remote call: arg1 must be a zaz whose service is a zaf, and arg2 is the
     * TaskCompletionSource that the zar callback wraps. The parcel is filled in a fixed order,
     * interface token first, then the callback, then the ApiFeatureRequest taken from delegate.
     * The receiving side reads in that order, so reordering these writes would break it. The
     * filled parcel is handed to service.zac with code 1.
     */
    @Override
    public void accept(Object arg1, Object arg2) {
        zaz client = (zaz) arg1;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) arg2;
        zar callbacks = new zar(taskCompletionSource,
                0);
        zaa service = (zaf) ((GmsClient)client).getService();
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(service.zab);
        zac.zad(obtain, callbacks);
        zac.zac(obtain, (ApiFeatureRequest) delegate);
        service.zac(obtain, 1);
    }

    /**
     * A value of 12 stores a fresh zzw; any other value, including 0 or negatives, stores a
     * RealConnectionPool built on TaskRunner.INSTANCE with minutes as its time unit.
     */
    public ConnectionPool(int i) {
        switch (i) {
            case 12:
                delegate = new zzw();
                break;
            default:
                TimeUnit timeUnit = TimeUnit.MINUTES;
                delegate = new RealConnectionPool(
                        TaskRunner.INSTANCE, timeUnit);
        }
    }

    @Override // kotlinx.serialization.encoding.Encoder
    public CompositeEncoder beginCollection(SerialDescriptor serialDescriptor, int i) {
        encodeInt(i);
        return this;
    }

    @Override // kotlinx.serialization.encoding.Encoder
    public CompositeEncoder beginStructure(SerialDescriptor serialDescriptor) {
        return this;
    }

    @Override // kotlinx.serialization.encoding.Encoder
    public void encodeBoolean(boolean z) {
        // Booleans take one byte, 1 for true and 0 for false, the same encoding that
        // encodeNotNullMark and encodeNull use.
        encodeByte(z ? (byte) 1 : (byte) 0);
    }

    @Override // kotlinx.serialization.encoding.CompositeEncoder
    public void encodeBooleanElement(SerialDescriptor serialDescriptor, int i, boolean z) {
        encodeByte(z ? (byte) 1 : (byte) 0);
    }

    @Override // kotlinx.serialization.encoding.Encoder
    public void encodeByte(byte b) {
        ((Parcel)delegate).writeByte(b);
    }

    @Override // kotlinx.serialization.encoding.CompositeEncoder
    public void encodeByteElement(PrimitiveArrayDescriptor primitiveArrayDescriptor, int i, byte b) {
        // Like every element method here, this ignores the descriptor and index and writes only
        // the value, because the position in the stream alone identifies the field.
        encodeByte(b);
    }

    @Override // kotlinx.serialization.encoding.Encoder
    public void encodeChar(char c) {
        // A char is widened to an int, so it takes a full int slot; for example 'A' is written as
        // int 65.
        encodeInt(c);
    }

    @Override // kotlinx.serialization.encoding.CompositeEncoder
    public void encodeCharElement(PrimitiveArrayDescriptor primitiveArrayDescriptor, int i, char c) {
        encodeInt(c);
    }

    @Override // kotlinx.serialization.encoding.Encoder
    public void encodeDouble(double d) {
        ((Parcel)delegate).writeDouble(d);
    }

    @Override // kotlinx.serialization.encoding.CompositeEncoder
    public void encodeDoubleElement(PrimitiveArrayDescriptor primitiveArrayDescriptor, int i, double d) {
        encodeDouble(d);
    }

    @Override // kotlinx.serialization.encoding.Encoder
    public void encodeEnum(SerialDescriptor serialDescriptor, int i) {
        // Only the ordinal index is written, so reordering the enum's constants changes how values
        // already written would read back.
        encodeInt(i);
    }

    @Override // kotlinx.serialization.encoding.Encoder
    public void encodeFloat(float f) {
        ((Parcel)delegate).writeFloat(f);
    }

    @Override // kotlinx.serialization.encoding.CompositeEncoder
    public void encodeFloatElement(PrimitiveArrayDescriptor primitiveArrayDescriptor, int i, float f) {
        encodeFloat(f);
    }

    @Override // kotlinx.serialization.encoding.Encoder
    public Encoder encodeInline(InlineClassDescriptor inlineClassDescriptor) {
        return this;
    }

    @Override // kotlinx.serialization.encoding.Encoder
    public void encodeInt(int i) {
        ((Parcel)delegate).writeInt(i);
    }

    @Override // kotlinx.serialization.encoding.CompositeEncoder
    public void encodeIntElement(SerialDescriptor serialDescriptor, int i, int i2) {
        encodeInt(i2);
    }

    @Override // kotlinx.serialization.encoding.Encoder
    public void encodeLong(long j) {
        ((Parcel)delegate).writeLong(j);
    }

    @Override // kotlinx.serialization.encoding.CompositeEncoder
    public void encodeLongElement(SerialDescriptor serialDescriptor, int i, long j) {
        encodeLong(j);
    }

    @Override // kotlinx.serialization.encoding.Encoder
    public void encodeNotNullMark() {
        // Byte 1 comes before a present value of a nullable field, and encodeNull writes byte 0 in
        // its place; a reader checks this byte before deciding whether to read a value.
        encodeByte((byte) 1);
    }

    @Override // kotlinx.serialization.encoding.Encoder
    public void encodeNull() {
        encodeByte((byte) 0);
    }

    @Override // kotlinx.serialization.encoding.CompositeEncoder
    public void encodeNullableSerializableElement(SerialDescriptor serialDescriptor, int i, KSerializer serializationStrategy, Object obj) {
        // A serializer whose descriptor is nullable writes its own null marker, so nothing extra
        // is added here. Otherwise one presence byte is written first. A non-nullable int
        // serializer given 5 writes byte 1 then int 5, and given null writes byte 0 only.
        if (serializationStrategy.getDescriptor().isNullable()) {
            encodeSerializableValue(serializationStrategy, obj);
        } else if (obj == null) {
            encodeNull();
        } else {
            encodeNotNullMark();
            encodeSerializableValue(serializationStrategy, obj);
        }
    }

    @Override // kotlinx.serialization.encoding.CompositeEncoder
    public void encodeSerializableElement(SerialDescriptor serialDescriptor, int i, KSerializer serializationStrategy, Object obj) {
        // The descriptor and index are ignored and the serializer writes straight back into this
        // encoder, so nested objects stay in the same flat stream.
        serializationStrategy.serialize(this, obj);
    }

    @Override // kotlinx.serialization.encoding.Encoder
    public void encodeSerializableValue(KSerializer serializationStrategy, Object obj) {
        serializationStrategy.serialize(this, obj);
    }

    @Override // kotlinx.serialization.encoding.Encoder
    public void encodeShort(short s) {
        // A short is widened to an int, the same as encodeChar; for example -2 is written as int
        // -2.
        encodeInt(s);
    }

    @Override // kotlinx.serialization.encoding.CompositeEncoder
    public void encodeShortElement(PrimitiveArrayDescriptor primitiveArrayDescriptor, int i, short s) {
        encodeInt(s);
    }

    @Override // kotlinx.serialization.encoding.Encoder
    public void encodeString(String str) {
        ((Parcel)delegate).writeString(str);
    }

    @Override // kotlinx.serialization.encoding.CompositeEncoder
    public void encodeStringElement(SerialDescriptor serialDescriptor, int i, String str) {
        encodeString(str);
    }

    @Override // kotlinx.serialization.encoding.CompositeEncoder
    public void endStructure() {
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard$CriticalSection
    public Object execute() {
        WorkInitializer workInitializer =
                (WorkInitializer) delegate;
        Object transactional = ((SQLiteEventStore) workInitializer.store).getDb();
        SQLiteEventStore$$Lambda$16 instance = SQLiteEventStore$$Lambda$16.instance$1;
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) transactional;
        sQLiteDatabase.beginTransaction();
        List contexts = null;
        try {
            Object result = SQLiteEventStore.tryWithCursor(sQLiteDatabase.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), instance);
            sQLiteDatabase.setTransactionSuccessful();
            contexts = (List) result;
        } finally {
            sQLiteDatabase.endTransaction();
        }
        for (AutoValue_TransportContext autoValue_TransportContext :
                (List<AutoValue_TransportContext>) contexts) {
            workInitializer.scheduler.schedule(autoValue_TransportContext, 1, false);
        }
        return null;
    }

    @Override // com.google.android.datatransport.runtime.dagger.internal.Factory
    public Object get() {
        return new SQLiteEventStore(new zzg(19),
                new zzf(19),
                AutoValue_EventStoreConfig.DEFAULT,
                (SchemaManager) ((CreationContextFactory_Factory) delegate).get());
    }

    @Override // com.google.mlkit.vision.barcode.common.internal.BarcodeSource
    public Rect getBoundingBox() {
        zzyb barcode = (zzyb) delegate;
        Point[] points = barcode.zze;
        if (points == null) {
            return null;
        }
        // Each extreme starts at the opposite end of the int range, so the first point always
        // replaces all four values.
        int left = Integer.MAX_VALUE;
        int right = Integer.MIN_VALUE;
        int top = Integer.MAX_VALUE;
        int bottom = Integer.MIN_VALUE;
        for (int i = 0; i < points.length; i++) {
            Point point = points[i];
            left = Math.min(left, point.x);
            right = Math.max(right, point.x);
            top = Math.min(top, point.y);
            bottom = Math.max(bottom, point.y);
        }
        return new Rect(left, top, right, bottom);
    }

    @Override // com.google.mlkit.vision.barcode.common.internal.BarcodeSource
    public TooltipPopup getCalendarEvent() {
        Barcode$CalendarDateTime startTime;
        zzyb barcode = (zzyb) delegate;
        zzxr calendarEvent = barcode.zzm;
        if (calendarEvent == null) {
            return null;
        }
        zzxq start = calendarEvent.zzf;
        if (start == null) {
            startTime = null;
        } else {
            startTime = new Barcode$CalendarDateTime(start.zza, start.zzb, start.zzc, start.zzd, start.zze, start.zzf, start.zzg);
        }
        zzxq end = calendarEvent.zzg;
        Barcode$CalendarDateTime endTime = null;
        if (end == null) {
            endTime = null;
        } else {
            endTime = new Barcode$CalendarDateTime(end.zza, end.zzb, end.zzc, end.zzd, end.zze, end.zzf, end.zzg);
        }
        return new TooltipPopup(calendarEvent.zza, calendarEvent.zzb, calendarEvent.zzc, calendarEvent.zzd, calendarEvent.zze, startTime, endTime);
    }

    @Override // com.google.mlkit.vision.barcode.common.internal.BarcodeSource
    public TooltipPopup getContactInfo() {
        TooltipPopup name;
        List urlList;
        zzyb barcode = (zzyb) delegate;
        zzxs contact = barcode.zzn;
        if (contact == null) {
            return null;
        }
        zzxw personName = contact.zza;
        if (personName == null) {
            name = null;
        } else {
            name = new TooltipPopup(personName.zza, personName.zzb, personName.zzc, personName.zzd, personName.zze, personName.zzf, personName.zzg);
        }
        ArrayList phoneList = new ArrayList();
        zzxx[] phones = contact.zzd;
        if (phones != null) {
            for (int i2 = 0; i2 < phones.length; i2++) {
                zzxx phone = phones[i2];
                if (phone != null) {
                    phoneList.add(new Barcode$Phone(phone.zza, phone.zzb));
                }
            }
        }
        ArrayList emailList = new ArrayList();
        zzxu[] emails = contact.zze;
        if (emails != null) {
            for (int i3 = 0; i3 < emails.length; i3++) {
                zzxu email = emails[i3];
                if (email != null) {
                    emailList.add(new Barcode$Email(email.zza, email.zzb, email.zzc, email.zzd));
                }
            }
        }
        String[] urls = contact.zzf;
        if (urls != null) {
            // Arrays.asList gives a fixed-size list backed by contact.zzf, unlike the other lists,
            // which are independent ArrayLists; adding to the url list throws, and setting an
            // entry writes through to the array.
            urlList = Arrays.asList(urls);
        } else {
            urlList = new ArrayList();
        }
        ArrayList addressList = new ArrayList();
        zzxp[] addresses = contact.zzg;
        if (addresses != null) {
            for (int i6 = 0; i6 < addresses.length; i6++) {
                zzxp address = addresses[i6];
                if (address != null) {
                    addressList.add(new Barcode$Address(address.zza, address.zzb));
                }
            }
        }
        String organization = contact.zzb;
        String title = contact.zzc;
        TooltipPopup contactInfo = new TooltipPopup(name, organization, title, phoneList, emailList, urlList, addressList);
        return contactInfo;
    }

    @Override // com.google.mlkit.vision.barcode.common.internal.BarcodeSource
    public Point[] getCornerPoints() {
        // Returns the barcode's own array rather than a copy; getBoundingBox reads the same array,
        // so a change made through one shows in the other.
        return ((zzyb)delegate).zze;
    }

    @Override // com.google.mlkit.vision.barcode.common.internal.BarcodeSource
    public Barcode$Email getEmail() {
        // Returns null when the barcode has no email; the four zzxu fields are copied into the
        // result in their order.
        zzxu email = ((zzyb) delegate).zzg;
        if (email == null) {
            return null;
        }
        return new Barcode$Email(email.zza, email.zzb, email.zzc, email.zzd);
    }

    @Override // com.google.mlkit.vision.barcode.common.internal.BarcodeSource
    public int getFormat() {
        return ((zzyb)delegate).zza;
    }

    @Override // com.google.mlkit.vision.barcode.common.internal.BarcodeSource
    public Barcode$GeoPoint getGeoPoint() {
        zzxv geoPoint = ((zzyb) delegate).zzl;
        if (geoPoint == null) {
            return null;
        }
        return new Barcode$GeoPoint(geoPoint.zza, geoPoint.zzb);
    }

    @Override // com.google.mlkit.vision.barcode.common.internal.BarcodeSource
    public Barcode$Phone getPhone() {
        zzxx phone = ((zzyb) delegate).zzh;
        if (phone == null) {
            return null;
        }
        return new Barcode$Phone(phone.zza, phone.zzb);
    }

    @Override // com.google.mlkit.vision.barcode.common.internal.BarcodeSource
    public byte[] getRawBytes() {
        // Returns the stored array itself, so changes the caller makes to it are visible to later
        // calls.
        return ((zzyb)delegate).zzd;
    }

    @Override // com.google.mlkit.vision.barcode.common.internal.BarcodeSource
    public String getRawValue() {
        return ((zzyb)delegate).zzc;
    }

    @Override // com.google.mlkit.vision.barcode.common.internal.BarcodeSource
    public GmsLogger getSms() {
        zzxy sms = ((zzyb) delegate).zzi;
        if (sms == null) {
            return null;
        }
        // Both fields are copied into the result, with false as the third argument. getUrl builds
        // its result the same way from a zzxz.
        return new GmsLogger(sms.zza, sms.zzb, false);
    }

    @Override // com.google.mlkit.vision.barcode.common.internal.BarcodeSource
    public GmsLogger getUrl() {
        zzxz url = ((zzyb) delegate).zzk;
        if (url == null) {
            return null;
        }
        return new GmsLogger(url.zza, url.zzb, false);
    }

    @Override // com.google.mlkit.vision.barcode.common.internal.BarcodeSource
    public int getValueType() {
        return ((zzyb)delegate).zzf;
    }

    @Override // com.google.mlkit.vision.barcode.common.internal.BarcodeSource
    public RoomOpenHelper getWifi() {
        zzya wifi = ((zzyb) delegate).zzj;
        if (wifi == null) {
            return null;
        }
        // The order of fields differs from storage order: zzc goes first, then 17, then zza and
        // zzb.
        return new RoomOpenHelper(wifi.zzc, 17, wifi.zza, wifi.zzb);
    }

    /**
     * The view is hidden only while it still has a parent, but the bar is told about the dismissal
     * with 0 in every case, even for a view that is already detached.
     */
    public void onDismiss(View view) {
        if (view.getParent() != null) {
            view.setVisibility(View.GONE);
        }
        ((BaseTransientBottomBar)delegate).dispatchDismiss(0);
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public void onSuccess(Object passthroughResult) {
        // The value is only cast, never read; success of the wrapped task is all that matters
        // before zzc is called.
        Void unused = (Void) passthroughResult;
        ((TaskCompletionSource) ((zzs) delegate).zza).zza.zzc();
    }

    @Override // androidx.core.view.accessibility.AccessibilityViewCommand
    public boolean perform(View view) {
        boolean canSwipeDismissView =
                ((SwipeDismissBehavior)delegate).canSwipeDismissView(view);
        if (canSwipeDismissView) {
            WeakHashMap weakHashMap = ViewCompat.sViewPropertyAnimatorMap;
            // A layout direction of 1 is View.LAYOUT_DIRECTION_RTL; every other value is treated
            // as left-to-right.
            boolean isRtl = view.getLayoutDirection() == 1;
            int swipeDirection = ((SwipeDismissBehavior)delegate).swipeDirection;
            ViewCompat.offsetLeftAndRight(
                    view,
                    (swipeDirection == 0 && isRtl) || (swipeDirection == 1 && !isRtl) ? -view.getWidth() : view.getWidth());
            view.setAlpha(0.0f);
            // The listener is itself a ConnectionPool, so this call chains into onDismiss above,
            // which needs that listener's delegate to be a BaseTransientBottomBar.
            ConnectionPool connectionPool =
                    ((SwipeDismissBehavior)delegate).listener;
            if (connectionPool != null) {
                connectionPool.onDismiss(view);
            }
        }
        return canSwipeDismissView;
    }

    @Override // com.github.kr328.clash.core.bridge.LogcatInterface
    public void received(String str) {
        LogMessage$$serializer logMessage$$serializer = LogMessage$$serializer.INSTANCE;
        Object logMessage = Json.Default.decodeFromString(logMessage$$serializer, str);
        ((BufferedChannel)delegate).trySend_JP2dKIU(logMessage);
    }

    @Override // kotlinx.serialization.encoding.CompositeEncoder
    public boolean shouldEncodeElementDefault() {
        return true;
    }

    /**
     * Each call wraps the given list in a new zzw through zzb and returns it; the input has to be
     * a List, or the cast throws ClassCastException.
     */
    public zzw then(Object object) {
        List list = (List) object;
        ((zzh)delegate).getClass();
        zzw task = new zzw();
        task.zzb(list);
        return task;
    }
}
