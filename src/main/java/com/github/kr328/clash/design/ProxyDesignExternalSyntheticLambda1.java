/*
 * A single Function1 that branches on kind to one of thirteen unrelated callbacks: first and
 * second hold the values captured when the object was built, and arg is the value passed to
 * invoke. The branches refresh ProxyDesign's header for the visible page, add edit actions to
 * snackbars, build a WebView and a PlayerView, attach switch listeners tied to UiStore, apply
 * insets to a bottom sheet, pass fetch status to a remote observer, turn a detected barcode into a
 * result Intent, and release a handler callback or a mutex. Each branch casts first, second and
 * arg to the types it expects, so a kind paired with the wrong captured objects fails with
 * ClassCastException only when invoked. Every branch returns Unit except kinds 2 and 8, which
 * return the view they create.
 */
package com.github.kr328.clash.design;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.widget.TooltipPopup;
import androidx.camera.camera2.interop.CaptureRequestOptions$Builder$$ExternalSyntheticLambda0;
import androidx.camera.core.ImageAnalysis;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;
import androidx.room.RoomOpenHelper;
import androidx.viewpager2.widget.ViewPager2;

import com.crowvpn.app.R;
import com.github.kr328.clash.ProfilesActivity;
import com.github.kr328.clash.SupportWebActivity;
import com.github.kr328.clash.SupportWebActivity$createSupportWebView$1$1;
import com.github.kr328.clash.core.model.FetchStatus;
import com.github.kr328.clash.design.dialog.AppBottomSheetDialog;
import com.github.kr328.clash.design.preference.SwitchKt$switch$impl$1;
import com.github.kr328.clash.design.store.UiStore;
import com.github.kr328.clash.design.ui.Insets;
import com.github.kr328.clash.design.util.I18nKt;
import com.github.kr328.clash.service.model.Profile;
import com.github.kr328.clash.service.remote.IFetchObserver;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.GmsLogger;
import com.google.android.material.snackbar.Snackbar;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;

import io.github.g00fy2.quickie.QROverlayView;
import io.github.g00fy2.quickie.QRScannerActivity;
import io.github.g00fy2.quickie.ScanQRCode;
import io.github.g00fy2.quickie.content.AddressParcelable;
import io.github.g00fy2.quickie.content.CalendarDateTimeParcelable;
import io.github.g00fy2.quickie.content.CalendarEventParcelable;
import io.github.g00fy2.quickie.content.ContactInfoParcelable;
import io.github.g00fy2.quickie.content.EmailParcelable;
import io.github.g00fy2.quickie.content.GeoPointParcelable;
import io.github.g00fy2.quickie.content.PersonNameParcelable;
import io.github.g00fy2.quickie.content.PhoneParcelable;
import io.github.g00fy2.quickie.content.SmsParcelable;
import io.github.g00fy2.quickie.content.UrlBookmarkParcelable;
import io.github.g00fy2.quickie.content.WifiParcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.android.HandlerContext;
import kotlinx.coroutines.sync.MutexImpl;

public final class ProxyDesignExternalSyntheticLambda1 implements Function1 {
    /**
     * Picks the branch in invoke; values 0 to 11 have their own branches, and any other value
     * falls to the mutex unlock.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * The constructor takes its arguments in the order first, kind, second, which differs from the
     * field order; swapping them would feed the wrong objects to the casts in invoke.
     */
    public ProxyDesignExternalSyntheticLambda1(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0:
                // arg is a page index; page 2 reporting while page 0 is shown does nothing, and
                // page 0 reporting refreshes the header.
                if (((Integer) arg).intValue() == ((ViewPager2) this.first).getCurrentItem()) {
                    ((ProxyDesign) this.second).updateActionBarStatus();
                }
                return Unit.INSTANCE;
            // Gives the snackbar passed in an Edit action whose handler captures the profiles
            // activity and the profile's UUID.
            case 1: {
                ProfilesActivity profilesActivity = (ProfilesActivity) this.first;
                UUID uuid = (UUID) this.second;
                ((Snackbar) arg).setAction(R.string.edit, new ProfilesDesign$$ExternalSyntheticLambda2(profilesActivity, 1, uuid));
                return Unit.INSTANCE;
            }
            // arg is the Context for the new view. JavaScript and DOM storage are enabled before
            // the URL in second is loaded, and the view is kept in pendingWebView before being
            // returned so the activity holds a reference to it.
            case 2: {
                Context context = (Context) arg;
                SupportWebActivity activity = (SupportWebActivity) this.first;
                WebView webView = new WebView(context);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setDomStorageEnabled(true);
                webView.setWebViewClient(new SupportWebActivity$createSupportWebView$1$1(activity));
                webView.loadUrl((String) this.second);
                activity.pendingWebView = webView;
                return webView;
            }
            // Sets the switch's listener to a callback that captures the files adapter and the
            // UiStore, so toggling the switch reaches both.
            case 3: {
                SwitchKt$switch$impl$1 impl = (SwitchKt$switch$impl$1) arg;
                FilesDesign$adapter$1 filesAdapter = (FilesDesign$adapter$1) this.first;
                UiStore store = (UiStore) this.second;
                impl.listener = new CaptureRequestOptions$Builder$$ExternalSyntheticLambda0(filesAdapter, 15, store);
                return Unit.INSTANCE;
            }
            // Same wiring as kind 3, but the listener captures a list instead of the adapter.
            case 4: {
                SwitchKt$switch$impl$1 impl = (SwitchKt$switch$impl$1) arg;
                ArrayList list = (ArrayList) this.first;
                UiStore store = (UiStore) this.second;
                impl.listener = new CaptureRequestOptions$Builder$$ExternalSyntheticLambda0(list, 16, store);
                return Unit.INSTANCE;
            }
            // Same as kind 1, but the Edit action captures the ProfilesDesign and a Profile
            // instead of an activity and a UUID.
            case 5: {
                ProfilesDesign profilesDesign = (ProfilesDesign) this.first;
                Profile profile = (Profile) this.second;
                ((Snackbar) arg).setAction(R.string.edit, new ProfilesDesign$$ExternalSyntheticLambda2(profilesDesign, 0, profile));
                return Unit.INSTANCE;
            }
            // The view's tag holds the HTML last loaded. For example, the first call finds a null
            // tag, so it loads and tags the page; a second call with the same HTML loads nothing,
            // so the page is not reset.
            case 6: {
                WebView webView = (WebView) arg;
                Object tag = webView.getTag();
                String str = tag instanceof String ? (String) tag : null;
                String html = (String) this.first;
                if (!Intrinsics.areEqual(str, html)) {
                    webView.setTag(html);
                    // second is used as the base URL, so relative links in the HTML resolve
                    // against it.
                    webView.loadDataWithBaseURL((String) this.second, html, "text/html", "UTF-8", null);
                }
                return Unit.INSTANCE;
            }
            // Insets are applied only when they differ from the ones the dialog already holds, so
            // repeated calls with equal insets leave the layout untouched.
            case 7: {
                Insets insets = (Insets) arg;
                AppBottomSheetDialog dialog = (AppBottomSheetDialog) this.first;
                if (!Intrinsics.areEqual(dialog.insets, insets)) {
                    dialog.insets = insets;
                    FrameLayout dialogView = (FrameLayout) this.second;
                    CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) dialogView.getLayoutParams();
                    int end = insets.end;
                    int start = insets.start;
                    // setMargins takes left, top, right and bottom, so start and end change sides
                    // depending on the layout direction.
                    if (dialogView.getLayoutDirection() == 0) {
                        layoutParams.setMargins(start, 0, end, 0);
                    } else {
                        layoutParams.setMargins(end, 0, start, 0);
                    }
                    // Top padding is twice the background top padding plus the header height. With
                    // 8 px and 56 px that is 72 px; the bottom padding equals insets.bottom.
                    dialogView.setPaddingRelative(0,
                            I18nKt.getPixels(dialogView.getContext(), R.dimen.bottom_sheet_background_padding_top) * 2
                            + I18nKt.getPixels(dialogView.getContext(), R.dimen.bottom_sheet_header_height), 0,
                            insets.bottom);
                }
                return Unit.INSTANCE;
            }
            case 8: {
                // first is the Context and second the Player to attach; -1 for both sizes is the
                // platform's MATCH_PARENT, so the view fills its parent.
                PlayerView playerView = new PlayerView((Context) this.first);
                playerView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                playerView.setUseController(false);
                playerView.setResizeMode(4);
                playerView.setShutterBackgroundColor(0);
                playerView.setPlayer((Player) this.second);
                return playerView;
            }
            case 9: {
                FetchStatus status = (FetchStatus) arg;
                Ref.ObjectRef observerRef = (Ref.ObjectRef) this.second;
                // SubscriptionInfo statuses are only stored in the reference held by first and are
                // never sent to the observer; every other status is sent.
                if (status.action == FetchStatus.Action.SubscriptionInfo) {
                    ((Ref.ObjectRef) this.first).element = status;
                    return Unit.INSTANCE;
                }
                // Calls on a null observer are skipped, so once a call has failed every later
                // status is dropped quietly.
                try {
                    IFetchObserver observer = (IFetchObserver) observerRef.element;
                    if (observer != null) {
                        observer.updateStatus(status);
                    }
                } catch (Exception e) {
                    // After one failed report the observer is dropped and the error is logged, not
                    // rethrown, so the fetch itself carries on.
                    observerRef.element = null;
                    Log.w("ClashMetaForAndroid", "Report fetch status: " + e, e);
                }
                return Unit.INSTANCE;
            }
            case 10: {
                // Runs once a barcode is detected: the analyser is stopped, the overlay is
                // highlighted, and the activity finishes with the decoded result.
                ImageAnalysis imageAnalysis = (ImageAnalysis) this.first;
                QRScannerActivity activity = (QRScannerActivity) this.second;
                Barcode barcode = (Barcode) arg;
                // stop analysing further frames once a code was found
                synchronized (imageAnalysis.mAnalysisLock) {
                    imageAnalysis.mImageAnalysisAbstractAnalyzer.setAnalyzer(null, null);
                    if (imageAnalysis.mSubscribedAnalyzer != null) {
                        imageAnalysis.mState = 2;
                        imageAnalysis.notifyState();
                    }
                    imageAnalysis.mSubscribedAnalyzer = null;
                }
                Api binding = activity.binding;
                ((QROverlayView) binding.zaa).setHighlighted(true);
                // Haptic feedback runs only when the activity's hapticFeedback setting is on; the
                // highlight always happens.
                if (activity.hapticFeedback) {
                    ((QROverlayView) activity.binding.zaa).performHapticFeedback(3, 3);
                }
                Intent intent = new Intent();
                byte[] rawBytes = barcode.zza.getRawBytes();
                // Raw bytes go in as a copy, so the Intent does not share the scanner's array; no
                // bytes give a null extra.
                intent.putExtra("quickie-bytes", rawBytes != null ? Arrays.copyOf(rawBytes, rawBytes.length) : null);
                BarcodeSource barcodeSource = barcode.zza;
                intent.putExtra("quickie-value", barcodeSource.getRawValue());
                intent.putExtra("quickie-type", barcodeSource.getValueType());
                // The value type picks which parcelable is built; any type without a branch below
                // leaves parcelable null, and that null is still put in the Intent.
                int valueType = barcodeSource.getValueType();
                Parcelable parcelable = null;
                switch (valueType) {
                    case 1: {
                        // Every list left empty by a missing contact shares this one empty list.
                        List emptyList = EmptyList.INSTANCE;
                        TooltipPopup contactInfo = barcodeSource.getContactInfo();

                        List addresses;
                        if (contactInfo != null) {
                            ArrayList rawAddresses = (ArrayList) contactInfo.mTmpAppPos;
                            ArrayList<AddressParcelable> addressList = new ArrayList<>(rawAddresses.size());
                            // Null address entries are kept as type 0 with no lines; only null
                            // strings inside an address are dropped, so lines [a, null, b] become
                            // [a, b].
                            for (Barcode.Address address : (ArrayList<Barcode.Address>) rawAddresses) {
                                List lines = null;
                                String[] rawLines;
                                if (address != null && (rawLines = address.zzb) != null) {
                                    ArrayList<String> nonNullLines = new ArrayList<>();
                                    for (String line : rawLines) {
                                        if (line != null) {
                                            nonNullLines.add(line);
                                        }
                                    }
                                    lines = nonNullLines;
                                }
                                if (lines == null) {
                                    lines = emptyList;
                                }
                                int addressType = address != null ? address.zza : 0;
                                addressList.add(new AddressParcelable(addressType, lines));
                            }
                            addresses = addressList;
                        } else {
                            addresses = emptyList;
                        }

                        List emails;
                        if (contactInfo != null) {
                            ArrayList rawEmails = (ArrayList) contactInfo.mTmpDisplayFrame;
                            ArrayList<EmailParcelable> emailList = new ArrayList<>(rawEmails.size());
                            // A null email entry still adds an EmailParcelable, with type 0 and
                            // three empty strings.
                            for (Barcode.Email email : (ArrayList<Barcode.Email>) rawEmails) {
                                String value1 = email != null ? email.zzb : null;
                                if (value1 == null) {
                                    value1 = "";
                                }
                                String value2 = email != null ? email.zzd : null;
                                if (value2 == null) {
                                    value2 = "";
                                }
                                String value3 = email != null ? email.zzc : null;
                                if (value3 == null) {
                                    value3 = "";
                                }
                                int emailType = email != null ? email.zza : 0;
                                emailList.add(new EmailParcelable(emailType, value1, value2, value3));
                            }
                            emails = emailList;
                        } else {
                            emails = emptyList;
                        }

                        // All seven name parts default to the empty string when the name or that
                        // part is missing, so PersonNameParcelable never gets a null.
                        TooltipPopup name = contactInfo != null ? (TooltipPopup) contactInfo.mContext : null;
                        String name1 = name != null && name.mLayoutParams != null ? (String) name.mLayoutParams : "";
                        String name2 = name != null && name.mContext != null ? (String) name.mContext : "";
                        String name3 = name != null && name.mTmpAnchorPos != null ? (String) name.mTmpAnchorPos : "";
                        String name4 = name != null && name.mTmpDisplayFrame != null ? (String) name.mTmpDisplayFrame : "";
                        String name5 = name != null && name.mMessageView != null ? (String) name.mMessageView : "";
                        String name6 = name != null && name.mContentView != null ? (String) name.mContentView : "";
                        String name7 = name != null && name.mTmpAppPos != null ? (String) name.mTmpAppPos : "";
                        PersonNameParcelable personName = new PersonNameParcelable(name1, name2, name3, name4, name5,
                                name6, name7);

                        String text1 = contactInfo != null ? (String) contactInfo.mContentView : null;
                        if (text1 == null) {
                            text1 = "";
                        }

                        List phones;
                        if (contactInfo != null) {
                            ArrayList rawPhones = (ArrayList) contactInfo.mLayoutParams;
                            ArrayList<PhoneParcelable> phoneList = new ArrayList<>(rawPhones.size());
                            // A null phone entry becomes type 0 with an empty number rather than
                            // being skipped.
                            for (Barcode.Phone phone : (ArrayList<Barcode.Phone>) rawPhones) {
                                String number = phone != null ? phone.zza : null;
                                if (number == null) {
                                    number = "";
                                }
                                int phoneType = phone != null ? phone.zzb : 0;
                                phoneList.add(new PhoneParcelable(phoneType, number));
                            }
                            phones = phoneList;
                        } else {
                            phones = emptyList;
                        }

                        String text2 = contactInfo != null ? (String) contactInfo.mMessageView : null;
                        if (text2 == null) {
                            text2 = "";
                        }

                        List urls = null;
                        List rawUrls;
                        // Null URLs are dropped, and a missing URL list becomes the shared empty
                        // list.
                        if (contactInfo != null && (rawUrls = (List) contactInfo.mTmpAnchorPos) != null) {
                            ArrayList<String> urlList = new ArrayList<>();
                            for (String url : (Iterable<String>) rawUrls) {
                                if (url != null) {
                                    urlList.add(url);
                                }
                            }
                            urls = urlList;
                        }
                        if (urls == null) {
                            urls = emptyList;
                        }

                        parcelable = new ContactInfoParcelable(addresses, emails, personName, text1, phones, text2, urls);
                        break;
                    }
                    // Missing email fields become empty strings and the email type becomes 0, as
                    // in the contact branch.
                    case 2: {
                        Barcode.Email email = barcodeSource.getEmail();
                        String value1 = email != null ? email.zzb : null;
                        if (value1 == null) {
                            value1 = "";
                        }
                        String value2 = email != null ? email.zzd : null;
                        if (value2 == null) {
                            value2 = "";
                        }
                        String value3 = email != null ? email.zzc : null;
                        if (value3 == null) {
                            value3 = "";
                        }
                        int emailType = email != null ? email.zza : 0;
                        parcelable = new EmailParcelable(emailType, value1, value2, value3);
                        break;
                    }
                    // A missing phone gives type 0 and an empty number.
                    case 4: {
                        Barcode.Phone phone = barcodeSource.getPhone();
                        String number = phone != null ? phone.zza : null;
                        if (number == null) {
                            number = "";
                        }
                        int phoneType = phone != null ? phone.zzb : 0;
                        parcelable = new PhoneParcelable(phoneType, number);
                        break;
                    }
                    // Each of the two parts becomes an empty string when the SMS or that part is
                    // missing.
                    case 6: {
                        GmsLogger sms = barcodeSource.getSms();
                        String part1 = sms != null ? sms.zza : null;
                        if (part1 == null) {
                            part1 = "";
                        }
                        String part2 = sms != null ? sms.zzb : null;
                        if (part2 == null) {
                            part2 = "";
                        }
                        parcelable = new SmsParcelable(part1, part2);
                        break;
                    }
                    // Both parts fall back to empty strings, so a bookmark parcelable is built
                    // even when no URL object is present.
                    case 8: {
                        GmsLogger url = barcodeSource.getUrl();
                        String part1 = url != null ? url.zza : null;
                        if (part1 == null) {
                            part1 = "";
                        }
                        String part2 = url != null ? url.zzb : null;
                        if (part2 == null) {
                            part2 = "";
                        }
                        parcelable = new UrlBookmarkParcelable(part1, part2);
                        break;
                    }
                    // A missing wifi object gives encryption type 0 and two empty strings.
                    case 9: {
                        RoomOpenHelper wifi = barcodeSource.getWifi();
                        int encryptionType = wifi != null ? wifi.version : 0;
                        String part1 = wifi != null ? (String) wifi.mDelegate : null;
                        if (part1 == null) {
                            part1 = "";
                        }
                        String part2 = wifi != null ? (String) wifi.mConfiguration : null;
                        if (part2 == null) {
                            part2 = "";
                        }
                        parcelable = new WifiParcelable(encryptionType, part1, part2);
                        break;
                    }
                    // A missing point gives latitude 0.0 and longitude 0.0, which the result
                    // cannot tell apart from a real point at those coordinates.
                    case 10: {
                        Barcode.GeoPoint geoPoint = barcodeSource.getGeoPoint();
                        double lat = geoPoint != null ? geoPoint.zza : 0.0;
                        double lng = geoPoint != null ? geoPoint.zzb : 0.0;
                        parcelable = new GeoPointParcelable(lat, lng);
                        break;
                    }
                    // The five text fields fall back to empty strings; start and end are passed to
                    // toParcelableCalendarEvent as null when there is no event.
                    case 11: {
                        TooltipPopup calendarEvent = barcodeSource.getCalendarEvent();
                        String text1 = calendarEvent != null ? (String) calendarEvent.mContentView : null;
                        if (text1 == null) {
                            text1 = "";
                        }
                        CalendarDateTimeParcelable start = ScanQRCode.toParcelableCalendarEvent(calendarEvent != null
                                ? (Barcode.CalendarDateTime) calendarEvent.mTmpAppPos : null);
                        String text2 = calendarEvent != null ? (String) calendarEvent.mMessageView : null;
                        if (text2 == null) {
                            text2 = "";
                        }
                        String text3 = calendarEvent != null ? (String) calendarEvent.mLayoutParams : null;
                        if (text3 == null) {
                            text3 = "";
                        }
                        CalendarDateTimeParcelable end = ScanQRCode.toParcelableCalendarEvent(calendarEvent != null
                                ? (Barcode.CalendarDateTime) calendarEvent.mTmpAnchorPos : null);
                        String text4 = calendarEvent != null ? (String) calendarEvent.mTmpDisplayFrame : null;
                        if (text4 == null) {
                            text4 = "";
                        }
                        String text5 = calendarEvent != null ? (String) calendarEvent.mContext : null;
                        if (text5 == null) {
                            text5 = "";
                        }
                        parcelable = new CalendarEventParcelable(text1, start, text2, text3, end, text4, text5);
                        break;
                    }
                    default:
                        break;
                }
                intent.putExtra("quickie-parcelable", parcelable);
                // -1 is Activity.RESULT_OK; the result is set before finish so the caller receives
                // the Intent built above.
                activity.setResult(-1, intent);
                activity.finish();
                return Unit.INSTANCE;
            }
            // Removes the runnable held in second from the handler, so it no longer runs if it is
            // still queued.
            case 11:
                ((HandlerContext) this.first).handler.removeCallbacks((Runnable) this.second);
                return Unit.INSTANCE;
            // Any kind other than 0 to 11 ends here and unlocks the mutex with a null owner.
            default:
                ((MutexImpl) this.first).unlock(null);
                return Unit.INSTANCE;
        }
    }
}
