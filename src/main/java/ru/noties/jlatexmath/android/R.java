package ru.noties.jlatexmath.android;

public final class R {
    private R() {}

    public static final class attr {
        public static final int jlmv_alignHorizontal = 2130903663;
        public static final int jlmv_alignVertical = 2130903664;
        public static final int jlmv_background = 2130903665;
        public static final int jlmv_latex = 2130903666;
        public static final int jlmv_textColor = 2130903667;
        public static final int jlmv_textSize = 2130903668;
        private attr() {}
    }
    
    public static final class id {
		public static final int center = 2131230901;
		public static final int end = 2131231004;
		public static final int start = 2131231582;
		
		private id() {};
    }
    
    public static final class styleable {
        public static final int JLatexMathView_jlmv_alignHorizontal = 0;
        public static final int JLatexMathView_jlmv_alignVertical = 1;
        public static final int JLatexMathView_jlmv_background = 2;
        public static final int JLatexMathView_jlmv_latex = 3;
        public static final int JLatexMathView_jlmv_textColor = 4;
        public static final int JLatexMathView_jlmv_textSize = 5;
        public static final int[] JLatexMathView = new int[] {
            R.attr.jlmv_alignHorizontal,
            R.attr.jlmv_alignVertical,
            R.attr.jlmv_background,
            R.attr.jlmv_latex,
            R.attr.jlmv_textColor,
            R.attr.jlmv_textSize
        };
        
        private styleable() {}
    }
    
    
    

}
