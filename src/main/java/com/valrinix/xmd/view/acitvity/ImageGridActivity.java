/*
 * Displays the activity_image_grid layout and does nothing else: it has no fields, listeners or
 * data loading.
 */
package com.valrinix.xmd.view.acitvity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valrinix.xmd.R;

public class ImageGridActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_grid);
    }
}
