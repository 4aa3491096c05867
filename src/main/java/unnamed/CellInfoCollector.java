/*
 * Gathers nearby cell towers into a JSONArray with one object per cell. The static collector is
 * chosen by platform version: from API 23 on, getAllCellInfo is read with fields per radio type;
 * earlier versions read the neighbouring-cell list. Both versions return null for a null context
 * and an empty array when the list is null. They skip duplicate cells and cells that throw, and a
 * SecurityException ends the scan.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.telephony.CellIdentity;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CellInfoCollector {

    /**
     * Declared as the legacy type so that either subclass can be assigned and callers use one
     * method.
     */
    public static final LegacyCellCollector collector;

    static {
        if (Build.VERSION.SDK_INT >= 23)
            collector = new ModernCellCollector();
        else
            collector = new LegacyCellCollector();
    }

    public static class LegacyCellCollector {

        public LegacyCellCollector() {

        }

        public JSONArray collectCells(Context context) {
            if (context == null) {
                return null;
            }

            TelephonyManager tm = (TelephonyManager)
                    context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            JSONArray neighbours = new JSONArray();

            try {
                // Can throw SecurityException without the needed permission; the outer catch
                // handles it.
                List<NeighboringCellInfo> neighbourCells = tm.getNeighboringCellInfo();
                List<Integer> cellIds = new ArrayList<>();
                if (neighbourCells == null) {
                    return neighbours;
                }
                for (int i = 0; i < neighbourCells.size(); i++) {
                    try {
                        NeighboringCellInfo cell = neighbourCells.get(i);
                        // Deduplicates by cell id, keeping the first entry; a second cell with the
                        // same cid but a different lac is dropped.
                        if (!cellIds.contains(cell.getCid())) {
                            JSONObject oneCell = new JSONObject();
                            oneCell.put("cellId", cell.getCid());
                            oneCell.put("lac", cell.getLac());
                            oneCell.put("rssi", cell.getRssi());
                            oneCell.put("psc", cell.getPsc());
                            oneCell.put("networktype", cell.getNetworkType());
                            cellIds.add(cell.getCid());
                            neighbours.put(oneCell);
                        }
                    } catch (Exception e) {
                        // A failing cell is skipped and the loop continues with the rest.
                        e.printStackTrace();
                    }
                }
            } catch (SecurityException e) {
                // Returns the array built so far, which is empty if the list itself could not be
                // read.
                e.printStackTrace();
            }

            return neighbours;
        }
    }

    @TargetApi(23)
    public static class ModernCellCollector extends LegacyCellCollector {

        public ModernCellCollector() {

        }

        @Override
        public JSONArray collectCells(Context context) {
            if (context == null) {
                return null;
            }

            TelephonyManager tm = (TelephonyManager)
                    context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            JSONArray neighbours = new JSONArray();

            try {
                List<CellInfo> neighbourCells = tm.getAllCellInfo();
                // Deduplicates by CellIdentity equality, so an identity reported twice appears
                // once.
                List<CellIdentity> cellIds = new ArrayList<>();
                if (neighbourCells == null) {
                    return neighbours;
                }
                for (int i = 0; i < neighbourCells.size(); i++) {
                    try {
                        CellInfo cellInfo = neighbourCells.get(i);
                        CellIdentity cellIdentity;
                        // Only GSM, LTE, WCDMA and CDMA are handled; other CellInfo types are
                        // skipped without an entry.
                        if (cellInfo instanceof CellInfoGsm) {
                            CellSignalStrengthGsm signal = ((CellInfoGsm) cellInfo).getCellSignalStrength();
                            CellIdentityGsm cell = ((CellInfoGsm) cellInfo).getCellIdentity();
                            cellIdentity = cell;
                            if (!cellIds.contains(cellIdentity)) {
                                JSONObject oneCell = new JSONObject();
                                oneCell.put("cellId", cell.getCid());
                                oneCell.put("lac", cell.getLac());
                                oneCell.put("dbm", signal.getDbm());
                                oneCell.put("mcc", cell.getMcc());
                                oneCell.put("mnc", cell.getMnc());
                                neighbours.put(oneCell);
                                cellIds.add(cellIdentity);
                            }
                        } else if (cellInfo instanceof CellInfoLte) {
                            CellSignalStrengthLte signal = ((CellInfoLte) cellInfo).getCellSignalStrength();
                            CellIdentityLte cell = ((CellInfoLte) cellInfo).getCellIdentity();
                            cellIdentity = cell;
                            if (!cellIds.contains(cellIdentity)) {
                                JSONObject oneCell = new JSONObject();
                                // LTE puts ci under "cellId" and uses "tac" where the other types
                                // use "lac".
                                oneCell.put("cellId", cell.getCi());
                                oneCell.put("tac", cell.getTac());
                                oneCell.put("dbm", signal.getDbm());
                                oneCell.put("mcc", cell.getMcc());
                                oneCell.put("mnc", cell.getMnc());
                                neighbours.put(oneCell);
                                cellIds.add(cellIdentity);
                            }
                        } else if (cellInfo instanceof CellInfoWcdma) {
                            CellSignalStrengthWcdma signal = ((CellInfoWcdma) cellInfo).getCellSignalStrength();
                            CellIdentityWcdma cell = ((CellInfoWcdma) cellInfo).getCellIdentity();
                            cellIdentity = cell;
                            if (!cellIds.contains(cellIdentity)) {
                                JSONObject oneCell = new JSONObject();
                                oneCell.put("cellId", cell.getCid());
                                oneCell.put("lac", cell.getLac());
                                oneCell.put("dbm", signal.getDbm());
                                oneCell.put("psc", cell.getPsc());
                                oneCell.put("mcc", cell.getMcc());
                                oneCell.put("mnc", cell.getMnc());
                                neighbours.put(oneCell);
                                cellIds.add(cellIdentity);
                            }
                        } else if (cellInfo instanceof CellInfoCdma) {
                            CellSignalStrengthCdma signal = ((CellInfoCdma) cellInfo).getCellSignalStrength();
                            CellIdentityCdma cell = ((CellInfoCdma) cellInfo).getCellIdentity();
                            cellIdentity = cell;
                            if (!cellIds.contains(cellIdentity)) {
                                JSONObject oneCell = new JSONObject();
                                // CDMA entries have no cellId, mcc or mnc; the cell is identified
                                // by network, system and base station ids.
                                oneCell.put("nid", cell.getNetworkId());
                                oneCell.put("sid", cell.getSystemId());
                                oneCell.put("bid", cell.getBasestationId());
                                oneCell.put("dbm", signal.getDbm());
                                neighbours.put(oneCell);
                                cellIds.add(cellIdentity);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }

            // Each object holds the fields of its own radio type, so consumers must not expect one
            // schema.
            return neighbours;
        }
    }
}
