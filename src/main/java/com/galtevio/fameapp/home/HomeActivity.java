// PLACEHOLDER-FOR-MERGE: owned by issue 4
package com.galtevio.fameapp.home;

import androidx.appcompat.app.AppCompatActivity;

public class HomeActivity extends AppCompatActivity {
}
