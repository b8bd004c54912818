package app.parcel;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import app.parcelwriter.ParcelWriter;

import ads.AdSlot;
import app.service.internal.AccountAccessorResponse;
import app.service.internal.AccountRequest;
import service.ConnectOptions;
import app.service.internal.DisplayOptions;
import app.service.internal.ItemList;
import service.ServiceRequest;
import service.ServiceResponse;
import app.service.internal.TransferStatus;

import measurement.AppInstanceInfo;
import measurement.ConsentState;
import measurement.EventPacket;
import measurement.EventParams;
import measurement.EventRecord;
import measurement.UserAttribute;

import strings.NamedStrings;
import links.LinkRequest;
import config.ConfigInfo;
import policy.AdPolicy;
import wrappers.BinderWrapper;
import wrappers.IntentWrapper;
import com.google.android.gms.common.Feature;
import features.ServiceConfig;
import features.ServiceEndpoint;
import features.ServiceStatus;

import java.util.ArrayList;

/*
 * Parcelable creator shared by many types; {@code type} selects which one is read or allocated.
 */
public final class TypedParcelCreator implements Parcelable.Creator {
    public final int type;

    public TypedParcelCreator(int t) {
        this.type = t;
    }

    @Override
    public final Object[] newArray(int i) {
        switch (this.type) {
            case 0:
                return new IntValue[i];
            case 1:
                return new NamedStrings[i];
            case 2:
                return new LinkRequest[i];
            case 3:
                return new AdOverlayInfoParcel[i];
            case 4:
                return new ConfigInfo[i];
            case 5:
                return new AdSlot[i];
            case 6:
                return new AdPolicy[i];
            case 7:
                return new GoogleSignInAccount[i];
            case 8:
                return new IntentWrapper[i];
            case 9:
                return new BinderWrapper[i];
            case 10:
                return new Scope[i];
            case 11:
                return new Status[i];
            case 12:
                return new ItemList[i];
            case 13:
                return new TransferStatus[i];
            case 14:
                return new AccountRequest[i];
            case 15:
                return new AccountAccessorResponse[i];
            case 16:
                return new DisplayOptions[i];
            case 17:
                return new ServiceResponse[i];
            case 18:
                return new ConnectOptions[i];
            case 19:
                return new ServiceRequest[i];
            case 20:
                return new ConnectionResult[i];
            case 21:
                return new Feature[i];
            case 22:
                return new ServiceConfig[i];
            case 23:
                return new ServiceStatus[i];
            case 24:
                return new ServiceEndpoint[i];
            case 25:
                return new UserAttribute[i];
            case 26:
                return new AppInstanceInfo[i];
            case 27:
                return new EventParams[i];
            case 28:
                return new EventPacket[i];
            default:
                return new EventRecord[i];
        }
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            case 0: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int int2 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ('\u0002' != ((char) header)) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        int2 = SafeParcelReader.readInt(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new IntValue(int2);
            }
            case 1: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String first = null;
                String second = null;
                String third = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        first = SafeParcelReader.createString(parcel, header);
                    } else if (field == 2) {
                        second = SafeParcelReader.createString(parcel, header);
                    } else if (field != 3) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        third = SafeParcelReader.createString(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new NamedStrings(first, second, third);
            }
            case 2: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                boolean flag11 = false;
                String string2 = null;
                String string3 = null;
                String string4 = null;
                String string5 = null;
                String string6 = null;
                String string7 = null;
                String string8 = null;
                Intent intent = null;
                IBinder binder = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            string2 = SafeParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            string3 = SafeParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            string4 = SafeParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            string5 = SafeParcelReader.createString(parcel, header);
                            break;
                        case 6:
                            string6 = SafeParcelReader.createString(parcel, header);
                            break;
                        case 7:
                            string7 = SafeParcelReader.createString(parcel, header);
                            break;
                        case 8:
                            string8 = SafeParcelReader.createString(parcel, header);
                            break;
                        case 9:
                            intent = (Intent) SafeParcelReader.createParcelable(parcel, header, Intent.CREATOR);
                            break;
                        case 10:
                            binder = SafeParcelReader.readIBinder(parcel, header);
                            break;
                        case 11:
                            flag11 = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new LinkRequest(string2, string3, string4, string5, string6, string7, string8, intent, binder, flag11);
            }
            case 3: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                LinkRequest linkRequest = null;
                String string7 = null;
                IBinder binder3 = null;
                IBinder binder4 = null;
                IBinder binder5 = null;
                IBinder binder6 = null;
                String string9 = null;
                boolean flag8 = false;
                int int11 = 0;
                int int12 = 0;
                long long30 = 0;
                String string13 = null;
                ConfigInfo configInfo = null;
                String string16 = null;
                AdPolicy adPolicy = null;
                IBinder binder10 = null;
                IBinder binder18 = null;
                String string19 = null;
                String string24 = null;
                String string25 = null;
                IBinder binder26 = null;
                IBinder binder27 = null;
                IBinder binder28 = null;
                boolean flag29 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            linkRequest = (LinkRequest) SafeParcelReader.createParcelable(parcel, header, LinkRequest.CREATOR);
                            break;
                        case 3:
                            binder3 = SafeParcelReader.readIBinder(parcel, header);
                            break;
                        case 4:
                            binder4 = SafeParcelReader.readIBinder(parcel, header);
                            break;
                        case 5:
                            binder5 = SafeParcelReader.readIBinder(parcel, header);
                            break;
                        case 6:
                            binder6 = SafeParcelReader.readIBinder(parcel, header);
                            break;
                        case 7:
                            string7 = SafeParcelReader.createString(parcel, header);
                            break;
                        case 8:
                            flag8 = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 9:
                            string9 = SafeParcelReader.createString(parcel, header);
                            break;
                        case 10:
                            binder10 = SafeParcelReader.readIBinder(parcel, header);
                            break;
                        case 11:
                            int11 = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 12:
                            int12 = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 13:
                            string13 = SafeParcelReader.createString(parcel, header);
                            break;
                        case 14:
                            configInfo = (ConfigInfo) SafeParcelReader.createParcelable(parcel, header, ConfigInfo.CREATOR);
                            break;
                        case 16:
                            string16 = SafeParcelReader.createString(parcel, header);
                            break;
                        case 17:
                            adPolicy = (AdPolicy) SafeParcelReader.createParcelable(parcel, header, AdPolicy.CREATOR);
                            break;
                        case 18:
                            binder18 = SafeParcelReader.readIBinder(parcel, header);
                            break;
                        case 19:
                            string19 = SafeParcelReader.createString(parcel, header);
                            break;
                        case 24:
                            string24 = SafeParcelReader.createString(parcel, header);
                            break;
                        case 25:
                            string25 = SafeParcelReader.createString(parcel, header);
                            break;
                        case 26:
                            binder26 = SafeParcelReader.readIBinder(parcel, header);
                            break;
                        case 27:
                            binder27 = SafeParcelReader.readIBinder(parcel, header);
                            break;
                        case 28:
                            binder28 = SafeParcelReader.readIBinder(parcel, header);
                            break;
                        case 29:
                            flag29 = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 30:
                            long30 = SafeParcelReader.readLong(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new AdOverlayInfoParcel(linkRequest, binder3, binder4, binder5, binder6, string7, flag8, string9, binder10, int11, int12, string13, configInfo, string16, adPolicy, binder18, string19, string24, string25, binder26, binder27, binder28, flag29, long30);
            }
            case 4: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String string2 = null;
                int int3 = 0;
                int int4 = 0;
                boolean flag5 = false;
                boolean flag6 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 2) {
                        string2 = SafeParcelReader.createString(parcel, header);
                    } else if (field == 3) {
                        int3 = SafeParcelReader.readInt(parcel, header);
                    } else if (field == 4) {
                        int4 = SafeParcelReader.readInt(parcel, header);
                    } else if (field == 5) {
                        flag5 = SafeParcelReader.readBoolean(parcel, header);
                    } else if (field != 6) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        flag6 = SafeParcelReader.readBoolean(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new ConfigInfo(string2, int3, int4, flag5, flag6);
            }
            case 5: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String string1 = null;
                int int2 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        string1 = SafeParcelReader.createString(parcel, header);
                    } else if (field != 2) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        int2 = SafeParcelReader.readInt(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new AdSlot(string1, int2);
            }
            case 6: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                boolean flag2 = false;
                boolean flag3 = false;
                String string4 = null;
                boolean flag5 = false;
                float float6 = 0.0f;
                int int7 = 0;
                boolean flag8 = false;
                boolean flag9 = false;
                boolean flag10 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            flag2 = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 3:
                            flag3 = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 4:
                            string4 = SafeParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            flag5 = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 6:
                            SafeParcelReader.readSize(parcel, header);
                            float6 = parcel.readFloat();
                            break;
                        case 7:
                            int7 = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 8:
                            flag8 = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 9:
                            flag9 = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 10:
                            flag10 = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new AdPolicy(flag2, flag3, string4, flag5, float6, int7, flag8, flag9, flag10);
            }
            case 7: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int int1 = 0;
                ArrayList scopes = null;
                String string2 = null;
                String string3 = null;
                String string4 = null;
                String string5 = null;
                Uri uri = null;
                String string7 = null;
                String string9 = null;
                String string11 = null;
                String string12 = null;
                long long8 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            int1 = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            string2 = SafeParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            string3 = SafeParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            string4 = SafeParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            string5 = SafeParcelReader.createString(parcel, header);
                            break;
                        case 6:
                            uri = (Uri) SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                            break;
                        case 7:
                            string7 = SafeParcelReader.createString(parcel, header);
                            break;
                        case 8:
                            long8 = SafeParcelReader.readLong(parcel, header);
                            break;
                        case 9:
                            string9 = SafeParcelReader.createString(parcel, header);
                            break;
                        case 10:
                            int size = SafeParcelReader.readSize(parcel, header);
                            int dataPosition = parcel.dataPosition();
                            if (size == 0) {
                                scopes = null;
                                break;
                            } else {
                                scopes = parcel.createTypedArrayList(Scope.CREATOR);
                                parcel.setDataPosition(dataPosition + size);
                                break;
                            }
                        case 11:
                            string11 = SafeParcelReader.createString(parcel, header);
                            break;
                        case 12:
                            string12 = SafeParcelReader.createString(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return GoogleSignInAccount.createDefault();
            }
            case 8: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                Intent intent = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ('\u0001' != ((char) header)) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        intent = (Intent) SafeParcelReader.createParcelable(parcel, header, Intent.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new IntentWrapper(intent);
            }
            case 9: {
                IBinder binder = parcel.readStrongBinder();
                return new BinderWrapper(binder);
            }
            case 10: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int int1 = 0;
                String string2 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        int1 = SafeParcelReader.readInt(parcel, header);
                    } else if (field != 2) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        string2 = SafeParcelReader.createString(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new Scope(string2);
            }
            case 11: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int int1 = 0;
                PendingIntent pendingIntent = null;
                String string2 = null;
                ConnectionResult connectionResult = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        int1 = SafeParcelReader.readInt(parcel, header);
                    } else if (field == 2) {
                        string2 = SafeParcelReader.createString(parcel, header);
                    } else if (field == 3) {
                        pendingIntent = (PendingIntent) SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    } else if (field != 4) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        connectionResult = (ConnectionResult) SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new Status(int1, string2, pendingIntent);
            }
            case 12: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int int1 = 0;
                ArrayList items = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        int1 = SafeParcelReader.readInt(parcel, header);
                    } else if (field != 2) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        int size = SafeParcelReader.readSize(parcel, header);
                        int dataPosition = parcel.dataPosition();
                        if (size == 0) {
                            items = null;
                        } else {
                            items = parcel.createTypedArrayList(TransferStatus.CREATOR);
                            parcel.setDataPosition(dataPosition + size);
                        }
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new ItemList(int1, items);
            }
            case 13: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int int9 = -1;
                long long4 = 0;
                long long5 = 0;
                String string6 = null;
                String string7 = null;
                int int8 = 0;
                int int3 = 0;
                int int2 = 0;
                int int1 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            int1 = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            int2 = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 3:
                            int3 = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 4:
                            long4 = SafeParcelReader.readLong(parcel, header);
                            break;
                        case 5:
                            long5 = SafeParcelReader.readLong(parcel, header);
                            break;
                        case 6:
                            string6 = SafeParcelReader.createString(parcel, header);
                            break;
                        case 7:
                            string7 = SafeParcelReader.createString(parcel, header);
                            break;
                        case 8:
                            int8 = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 9:
                            int9 = SafeParcelReader.readInt(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new TransferStatus(int1, int2, int3, long4, long5, string6, string7, int8, int9);
            }
            case 14: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int int1 = 0;
                Account account = null;
                int int3 = 0;
                GoogleSignInAccount signInAccount = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        int1 = SafeParcelReader.readInt(parcel, header);
                    } else if (field == 2) {
                        account = (Account) SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
                    } else if (field == 3) {
                        int3 = SafeParcelReader.readInt(parcel, header);
                    } else if (field != 4) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        signInAccount = (GoogleSignInAccount) SafeParcelReader.createParcelable(parcel, header, GoogleSignInAccount.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new AccountRequest(int1, account, int3, signInAccount);
            }
            case 15: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int int1 = 0;
                boolean flag4 = false;
                boolean flag5 = false;
                IBinder binder = null;
                ConnectionResult connectionResult = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        int1 = SafeParcelReader.readInt(parcel, header);
                    } else if (field == 2) {
                        binder = SafeParcelReader.readIBinder(parcel, header);
                    } else if (field == 3) {
                        connectionResult = (ConnectionResult) SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
                    } else if (field == 4) {
                        flag4 = SafeParcelReader.readBoolean(parcel, header);
                    } else if (field != 5) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        flag5 = SafeParcelReader.readBoolean(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new AccountAccessorResponse(int1, binder, connectionResult, flag4, flag5);
            }
            case 16: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int int1 = 0;
                boolean flag2 = false;
                boolean flag3 = false;
                int int4 = 0;
                int int5 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        int1 = SafeParcelReader.readInt(parcel, header);
                    } else if (field == 2) {
                        flag2 = SafeParcelReader.readBoolean(parcel, header);
                    } else if (field == 3) {
                        flag3 = SafeParcelReader.readBoolean(parcel, header);
                    } else if (field == 4) {
                        int4 = SafeParcelReader.readInt(parcel, header);
                    } else if (field != 5) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        int5 = SafeParcelReader.readInt(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new DisplayOptions(int1, flag2, flag3, int4, int5);
            }
            case 17: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int int3 = 0;
                Bundle bundle = null;
                Feature[] features = null;
                ConnectOptions connectOptions = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        bundle = SafeParcelReader.createBundle(parcel, header);
                    } else if (field == 2) {
                        features = (Feature[]) SafeParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
                    } else if (field == 3) {
                        int3 = SafeParcelReader.readInt(parcel, header);
                    } else if (field != 4) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        connectOptions = (ConnectOptions) SafeParcelReader.createParcelable(parcel, header, ConnectOptions.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                ServiceResponse serviceResponse = new ServiceResponse();
                serviceResponse.extras = bundle;
                serviceResponse.features = features;
                serviceResponse.statusCode = int3;
                serviceResponse.connectOptions = connectOptions;
                return serviceResponse;
            }
            case 18: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                DisplayOptions displayOptions = null;
                int[] ints4 = null;
                int[] ints6 = null;
                boolean flag2 = false;
                boolean flag3 = false;
                int int5 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            displayOptions = (DisplayOptions) SafeParcelReader.createParcelable(parcel, header, DisplayOptions.CREATOR);
                            break;
                        case 2:
                            flag2 = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 3:
                            flag3 = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 4:
                            int firstSize = SafeParcelReader.readSize(parcel, header);
                            int firstPosition = parcel.dataPosition();
                            if (firstSize == 0) {
                                ints4 = null;
                                break;
                            } else {
                                ints4 = parcel.createIntArray();
                                parcel.setDataPosition(firstPosition + firstSize);
                                break;
                            }
                        case 5:
                            int5 = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 6:
                            int secondSize = SafeParcelReader.readSize(parcel, header);
                            int secondPosition = parcel.dataPosition();
                            if (secondSize == 0) {
                                ints6 = null;
                                break;
                            } else {
                                ints6 = parcel.createIntArray();
                                parcel.setDataPosition(secondPosition + secondSize);
                                break;
                            }
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new ConnectOptions(displayOptions, flag2, flag3, ints4, int5, ints6);
            }
            case 19: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                Scope[] scopes = ServiceRequest.defaultScopes;
                Bundle bundle = new Bundle();
                Feature[] features10 = ServiceRequest.defaultFeatures;
                Feature[] features11 = features10;
                String string4 = null;
                IBinder binder = null;
                Account account = null;
                String string15 = null;
                boolean flag12 = false;
                int int13 = 0;
                boolean flag14 = false;
                int int1 = 0;
                int int2 = 0;
                int int3 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            int1 = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            int2 = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 3:
                            int3 = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 4:
                            string4 = SafeParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            binder = SafeParcelReader.readIBinder(parcel, header);
                            break;
                        case 6:
                            scopes = (Scope[]) SafeParcelReader.createTypedArray(parcel, header, Scope.CREATOR);
                            break;
                        case 7:
                            bundle = SafeParcelReader.createBundle(parcel, header);
                            break;
                        case 8:
                            account = (Account) SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
                            break;
                        case 10:
                            features10 = (Feature[]) SafeParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
                            break;
                        case 11:
                            features11 = (Feature[]) SafeParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
                            break;
                        case 12:
                            flag12 = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 13:
                            int13 = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 14:
                            flag14 = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 15:
                            string15 = SafeParcelReader.createString(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new ServiceRequest(int1, int2, int3, string4, binder, scopes, bundle, account, features10, features11, flag12, int13, flag14, string15);
            }
            case 20: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int int1 = 0;
                int int2 = 0;
                PendingIntent pendingIntent = null;
                String string4 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        int1 = SafeParcelReader.readInt(parcel, header);
                    } else if (field == 2) {
                        int2 = SafeParcelReader.readInt(parcel, header);
                    } else if (field == 3) {
                        pendingIntent = (PendingIntent) SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    } else if (field != 4) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        string4 = SafeParcelReader.createString(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new ConnectionResult(int2, pendingIntent, string4);
            }
            case 21: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                long long3 = -1;
                String string1 = null;
                int int2 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        string1 = SafeParcelReader.createString(parcel, header);
                    } else if (field == 2) {
                        int2 = SafeParcelReader.readInt(parcel, header);
                    } else if (field != 3) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        long3 = SafeParcelReader.readLong(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new Feature(string1, int2, long3);
            }
            case 22: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String string1 = null;
                IBinder binder = null;
                boolean flag2 = false;
                boolean flag3 = false;
                boolean flag5 = false;
                boolean flag6 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        string1 = SafeParcelReader.createString(parcel, header);
                    } else if (field == 2) {
                        flag2 = SafeParcelReader.readBoolean(parcel, header);
                    } else if (field == 3) {
                        flag3 = SafeParcelReader.readBoolean(parcel, header);
                    } else if (field == 4) {
                        binder = SafeParcelReader.readIBinder(parcel, header);
                    } else if (field == 5) {
                        flag5 = SafeParcelReader.readBoolean(parcel, header);
                    } else if (field != 6) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        flag6 = SafeParcelReader.readBoolean(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new ServiceConfig(string1, flag2, flag3, binder, flag5, flag6);
            }
            case 23: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                boolean flag1 = false;
                String string2 = null;
                int int3 = 0;
                int int4 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        flag1 = SafeParcelReader.readBoolean(parcel, header);
                    } else if (field == 2) {
                        string2 = SafeParcelReader.createString(parcel, header);
                    } else if (field == 3) {
                        int3 = SafeParcelReader.readInt(parcel, header);
                    } else if (field != 4) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        int4 = SafeParcelReader.readInt(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new ServiceStatus(flag1, string2, int3, int4);
            }
            case 24: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String string1 = null;
                IBinder binder = null;
                boolean flag3 = false;
                boolean flag4 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        string1 = SafeParcelReader.createString(parcel, header);
                    } else if (field == 2) {
                        binder = SafeParcelReader.readIBinder(parcel, header);
                    } else if (field == 3) {
                        flag3 = SafeParcelReader.readBoolean(parcel, header);
                    } else if (field != 4) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        flag4 = SafeParcelReader.readBoolean(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new ServiceEndpoint(string1, binder, flag3, flag4);
            }
            case 25: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                long long5 = 0;
                String string2 = null;
                String string3 = null;
                ConsentState consentState = null;
                String string7 = null;
                EventPacket packet8 = null;
                EventPacket packet10 = null;
                EventPacket packet12 = null;
                long long9 = 0;
                long long11 = 0;
                boolean flag6 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            string2 = SafeParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            string3 = SafeParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            consentState = (ConsentState) SafeParcelReader.createParcelable(parcel, header, ConsentState.CREATOR);
                            break;
                        case 5:
                            long5 = SafeParcelReader.readLong(parcel, header);
                            break;
                        case 6:
                            flag6 = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 7:
                            string7 = SafeParcelReader.createString(parcel, header);
                            break;
                        case 8:
                            packet8 = (EventPacket) SafeParcelReader.createParcelable(parcel, header, EventPacket.CREATOR);
                            break;
                        case 9:
                            long9 = SafeParcelReader.readLong(parcel, header);
                            break;
                        case 10:
                            packet10 = (EventPacket) SafeParcelReader.createParcelable(parcel, header, EventPacket.CREATOR);
                            break;
                        case 11:
                            long11 = SafeParcelReader.readLong(parcel, header);
                            break;
                        case 12:
                            packet12 = (EventPacket) SafeParcelReader.createParcelable(parcel, header, EventPacket.CREATOR);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new UserAttribute(string2, string3, consentState, long5, flag6, string7, packet8, long9, packet10, long11, packet12);
            }
            case 26: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                Bundle bundle = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ('\u0001' != ((char) header)) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        bundle = SafeParcelReader.createBundle(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new AppInstanceInfo(bundle);
            }
            case 27: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                Bundle bundle = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ('\u0002' != ((char) header)) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        bundle = SafeParcelReader.createBundle(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new EventParams(bundle);
            }
            case 28: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String string2 = null;
                EventParams eventParams = null;
                String string4 = null;
                long long5 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 2) {
                        string2 = SafeParcelReader.createString(parcel, header);
                    } else if (field == 3) {
                        eventParams = (EventParams) SafeParcelReader.createParcelable(parcel, header, EventParams.CREATOR);
                    } else if (field == 4) {
                        string4 = SafeParcelReader.createString(parcel, header);
                    } else if (field != 5) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        long5 = SafeParcelReader.readLong(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new EventPacket(string2, eventParams, string4, long5);
            }
            default: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String string1 = null;
                int int3 = 0;
                long long2 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        string1 = SafeParcelReader.createString(parcel, header);
                    } else if (field == 2) {
                        long2 = SafeParcelReader.readLong(parcel, header);
                    } else if (field != 3) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        int3 = SafeParcelReader.readInt(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new EventRecord(string1, int3, long2);
            }
        }
    }

    public static void writeToParcel(ServiceRequest serviceRequest, Parcel parcel, int writeFlags) {
        int beginObjectHeader = ParcelWriter.beginObjectHeader(parcel, 20293);
        int version = serviceRequest.version;
        ParcelWriter.writeFieldHeader(parcel, 1, 4);
        parcel.writeInt(version);
        int requestFlags = serviceRequest.flags;
        ParcelWriter.writeFieldHeader(parcel, 2, 4);
        parcel.writeInt(requestFlags);
        int level = serviceRequest.level;
        ParcelWriter.writeFieldHeader(parcel, 3, 4);
        parcel.writeInt(level);
        ParcelWriter.writeString(parcel, 4, serviceRequest.name);
        ParcelWriter.writeIBinder(parcel, 5, serviceRequest.binder);
        ParcelWriter.writeTypedArray(parcel, 6, serviceRequest.scopes, writeFlags);
        ParcelWriter.writeBundle(parcel, 7, serviceRequest.extras);
        ParcelWriter.writeParcelable(parcel, 8, serviceRequest.account, writeFlags);
        ParcelWriter.writeTypedArray(parcel, 10, serviceRequest.features, writeFlags);
        ParcelWriter.writeTypedArray(parcel, 11, serviceRequest.secondaryFeatures, writeFlags);
        boolean enabled = serviceRequest.enabled;
        ParcelWriter.writeFieldHeader(parcel, 12, 4);
        parcel.writeInt(enabled ? 1 : 0);
        int mode = serviceRequest.mode;
        ParcelWriter.writeFieldHeader(parcel, 13, 4);
        parcel.writeInt(mode);
        boolean visible = serviceRequest.visible;
        ParcelWriter.writeFieldHeader(parcel, 14, 4);
        parcel.writeInt(visible ? 1 : 0);
        ParcelWriter.writeString(parcel, 15, serviceRequest.label);
        ParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
