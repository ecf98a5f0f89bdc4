package brabevik.recharge.ui;

import brabevik.recharge.app.AppCompatParent;

public class MPin extends AppCompatParent {
}
