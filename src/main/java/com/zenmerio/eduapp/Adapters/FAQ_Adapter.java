/*
 * Shows a fixed FAQ. Question and answer pairs live in two parallel string arrays, and each row
 * shows the question with its answer below. Nothing is loaded or changed at runtime. The row count
 * comes from the questions array, and both arrays are read at the same index.
 */
package com.zenmerio.eduapp.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmerio.eduapp.R;

public class FAQ_Adapter extends RecyclerView.Adapter<FAQ_Adapter.ViewHolder> {

    /**
     * Entry n pairs with entry n of answers; reordering one array without the other mismatches
     * every row after that point.
     */
    private String[] questions = {
            " s] Apps af6 c+u|hL l;Sg ;Dej 5 t <",
            " s] Apps df lzIfsn] k9fpg' x'G5 <",
            "d c+u|]hLdf s]lx af]Ng hflGbg . d oxfF s;/L af]Ng ;S5' xf]nf <",
            "u|fd/sf lgodx? ghflgsg af]Nbf ;a} uNtL af]lnb}g < xf:kb c+u|]hL  af]Ng' t <",
            "tkfO{x?sf] sf]if{sf] ;a eGbf 3tnfUbf] kIf s] xf] <",
            "efiff l;Sg] ;+;f/sf] ;a eGbf pTs[i6 t/Lsf s] xf]nf <",
            "ahf/sf ;a} Apps x? lgMz'Ns lbG5g\\ . tkfO{x?sf] z'Sn lt/]/ dxuf] ePg < sf] k9\\5g\\ "
    };

    /**
     * Must have at least as many entries as questions, since onBindViewHolder reads answers at
     * every question position; both hold seven.
     */
    private String[] answers = {
            " cfhsf] ;+;f/ k|ljlwsf] ;+;f/ xf] . tkfO{sf] df]afOndf cf\u02c6g} sIff sf]7f h:t} cf\u02c6gf] :t/sf w]/} ;fyLx? xfd|f] 'Apps' leq} kfpg'x'G5 . ukm ug{ ldNg] ;fyLx? vf]lh/xg cfjZos kb}{g . k/LIff lnP/ egf{ u/fPsf]n] ;a} hgf tkfO{ h:t} ;dfg hfg]sf x'G5g\\ . nhfpg' kb}{g ",
            " df lzIfssf] 7fpFdf c+u|]hL l;sfpg] cfdf  nfO{ /flvPsf]5 . c+u|]hL l;sfpg] cfdfn] k|To]s ux|f] zAbsf] cy{ / k|To]s jfSosf] efj k|i6 atfPsf] sf/0fn] lzIfssf] sld slxNo} x'g lbb}g .",
            " c+u|]hL l;sfpg] cfdf  Pp6f uf}0f kfq xf] . z'?df c+u|]hL l;sfpg] cfdf n] tkfO{nfO{ ;lhnf k|Zgx? agfP/ ;f]Wg ;xof]u ubf{ tkfO{ ;lhn} ;f]Wg ;Sg' x'G5 . o;/L bz hgf ;fyLx?nfO{ ;f]Wbf ;f]Wb} jf hjfkm lbbf lbb} af]Ng aflg a:5 / Toxfsf ldlg\u00aax? lbdfudf r'Das h:t} 6fl;G5g\\ / lha|f]df e'ml08G5g\\ . k|To]s lbg af]Nb} hfbf tkfO{ dft[ efiff h:t} af]Ng ;Sg' x'g]5 . ",
            " n]en\u2013aL b]lv k|To]s kf7df u|fd/sf lgodx? l;sfOPsf x'G5g / t/ ukm ubf{ u|fd/ k9]sf] dxz'; ul/b}g . n]Vg] af]Ng] a]nfdf xfdL ld7f] / z'4 n]Vg af]Ng ;S5f} . n]en\u2013h]/p / n]en\u2013 P rflx gSsn ug]{ ljsf; ePsf]n] gSsn ubf{ ub}{ ld7f] c+u|]hL af]Ng ;lsG5 h;/L ;+;f/sf] x/]s cfdfn] u|fd/sf] k':ts g;dflt klg cf\u02c6gf] aRrfnfO{ ld7f] dft[ efiff l;sfpl5g\\ . ",
            ";a eGbf 3tnfUbf] kIf s] xf] eg] lel8of] ;'ljwf glbPsf]n] / l8lh6n gfd ePsf]n] s;}n] s;}nfO{ klg x]g{ / lrGg kfpb}gg\\ h:tf] hfGof] To:t} af]Nof] kl5 af]Nbf af]Nb} ld7f] / z'4 af]Ng] aflg a:5 s] sf] nfh < . nfhn] ubf{ w]/}n] l;s]sf 5}gg\\ . k|To]s lbg #) ldg]6 hfg' / #) ldg]6 cfpg' eGbf ! 306fdf 3/} a;]/ l;Sof] . ufl8df ltg]{ k};fn] Apps sf] z'Ns lt/L lbof] . ",
            "efiff l;Sg cfk\"m h:t} ;dfg ;fyLx? ukm ug{ kfpg' 7\"nf] cj;/ xf] . k9] efiff ufx|f] x'G5 ukm u/] ;lhnf] x'G5 . kf}l8 v]Ng kfgL rflxG5 . ukm ug{ ;fyL rflxG5 eg] h:t} dnfO{ nfU5 ukm u/]/ efiff l;Sg' g} ;+;f/sf] ;a eGbf pTs[i6 t/Lsf xf] . ",
            ";/sf/L ljBfnox?df lgMz'Ns k9fO{ x'G5 / af]l8{\u00aa :s\"nx?df dxuf] z'Ns lnG5 . sf] sxfF k9\\g] xf] Tof] cf\u00c7gf] cf\u00c7gf] ljrf/ xf] . "
    };

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is one row type, so viewType is ignored and every row uses custom_faq_layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_faq_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The text is set exactly as stored; the adapter does no formatting or lookup.
        holder.itemQuestion.setText(questions[position]);
        holder.itemAnswer.setText(answers[position]);
    }

    @Override
    public int getItemCount() {
        // The count comes from questions alone, which gives seven rows.
        return questions.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView itemQuestion;
        public TextView itemAnswer;

        public ViewHolder(View itemView) {
            super(itemView);

            // Both views are found once here, then only their text changes on each bind.
            itemQuestion = itemView.findViewById(R.id.question_text);
            itemAnswer = itemView.findViewById(R.id.answer_text);
        }

    }
}
