/*
 * Retrofit callback that writes rate values from a JSON response into a DashboardFragment's text
 * views, with the int mode choosing which table. Mode 0 fills the nine views of the main table,
 * and any other value fills the four views of the second table. The Gson body is turned back into
 * a string and reparsed with org.json. Only a status equal to the string "true" leads to updates,
 * and failed calls leave every view untouched.
 */
package com.milavia.funmatka.dashbord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

    public final class RatesCallback implements Callback {
        /**
         * Fixed at construction; DashboardFragment passes 0 and 1.
         */
        public final int mode;
        public final DashboardFragment fragment;

        public RatesCallback(DashboardFragment fragment, int mode) {
            this.fragment = fragment;
            this.mode = mode;
        }

        @Override
        public final void onResponse(Call call, Response response) {
            // An HTTP error has no body and, like a failed call, changes nothing.
            if (response.body() == null) {
                return;
            }
            if (mode == 0) {
                // mode 0 fills the main rate table
                try {
                    // The Gson JsonObject's toString yields JSON text, which org.json parses again
                    // here.
                    JSONObject objectData = new JSONObject(response.body().toString());
                    String status = objectData.getString("status");
                    // Any other status leaves the views as they are, with no message shown.
                    if (status.equals("true")) {
                        JSONArray gameRatesArray = objectData.getJSONArray("game_rates");
                        // Every element writes to the same views, so with several entries the last
                        // one is what stays shown. An empty array changes nothing.
                        for (int i = 0; i < gameRatesArray.length(); i++) {
                            JSONObject gameRates = gameRatesArray.getJSONObject(i);
                            fragment.singleDigitText.setText(gameRates.getString("single_digit_val_2"));
                            fragment.jodiDigitText.setText(gameRates.getString("jodi_digit_val_2"));
                            fragment.redBracketText.setText(gameRates.getString("red_bracket_val_2"));
                            fragment.singlePanaText.setText(gameRates.getString("single_pana_val_2"));
                            fragment.doublePanaText.setText(gameRates.getString("double_pana_val_2"));
                            fragment.triplePanaText.setText(gameRates.getString("tripple_pana_val_2"));
                            // Both half-sangam views receive the same half_sangam_val_2 value.
                            fragment.halfSangamOpenText.setText(gameRates.getString("half_sangam_val_2"));
                            fragment.halfSangamCloseText.setText(gameRates.getString("half_sangam_val_2"));
                            fragment.fullSangamText.setText(gameRates.getString("full_sangam_val_2"));
                        }
                    }
                } catch (JSONException e) {
                    // A missing key stops the loop part-way, so views set before it keep their new
                    // text. The exception then propagates out of onResponse.
                    throw new RuntimeException(e);
                }
            } else {
                // any other mode fills the second rate table
                try {
                    JSONObject objectData = new JSONObject(response.body().toString());
                    String status = objectData.getString("status");
                    if (status.equals("true")) {
                        JSONArray gameRatesArray = objectData.getJSONArray("game_rates");
                        for (int i = 0; i < gameRatesArray.length(); i++) {
                            JSONObject gameRates = gameRatesArray.getJSONObject(i);
                            // The keys are the same as in mode 0, but only four are read, and they
                            // go to the views ending in 2.
                            fragment.singleDigitText2.setText(gameRates.getString("single_digit_val_2"));
                            fragment.singlePanaText2.setText(gameRates.getString("single_pana_val_2"));
                            fragment.doublePanaText2.setText(gameRates.getString("double_pana_val_2"));
                            fragment.triplePanaText2.setText(gameRates.getString("tripple_pana_val_2"));
                        }
                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        }

        /**
         * Failures are ignored, so the views keep whatever they already showed.
         */
        @Override
        public final void onFailure(Call call, Throwable t) {
        }
    }
