/*
 * Operations for reading and writing a card's corner radius, background color, elevation, maximum
 * elevation, minimum size and padding. initialize takes no card, and every other method receives
 * the CardView it acts on as its first argument, so the card is supplied on each call.
 */
package net.britefen.app;

import android.content.res.ColorStateList;

import androidx.cardview.widget.CardView;

interface CardViewDelegate {
    void initialize();

    void setRadius(CardView cardViewImpl, float radius);

    void setBackgroundColor(CardView cardViewImpl, ColorStateList color);

    float getRadius(CardView cardViewImpl);

    float getElevation(CardView cardViewImpl);

    void setElevation(CardView cardViewImpl, float elevation);

    float getMaxElevation(CardView cardViewImpl);

    void setMaxElevation(CardView cardViewImpl, float maxElevation);

    float getMinWidth(CardView cardViewImpl);

    float getMinHeight(CardView cardViewImpl);

    void updatePadding(CardView cardViewImpl);

    void updateMaxElevation(CardView cardViewImpl);

    ColorStateList getBackgroundColor(CardView cardViewImpl);
}
