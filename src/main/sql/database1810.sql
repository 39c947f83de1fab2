-- database1810: the exercise catalogue (copied from assets by SplashActivity).
--   Sheet1    one row per exercise, ID 0..85: Path, selected flag, numsound (1 = timed, in seconds)
--             and the seven category columns ('True' = member) read by ExerciseCoach/SelectExerciseYourPlan.
--   exercise  name and how-to text per id and language (18 codes; English text stands in for the others).
--   plan      the ready-made workout plans 1001..1008 (dat2.Sheet_Plan holds their exercises).
--   challenge the names of the day challenges 1..4 (dat2.Challenge/DetailChallenge hold their days).
CREATE TABLE Sheet1 (ID INTEGER, Path TEXT, selected TEXT, numsound INTEGER,
  Full TEXT, Abs TEXT, Butt TEXT, Arm TEXT, Leg TEXT, Chest TEXT, Back TEXT);
CREATE TABLE exercise (id INTEGER, lang TEXT, name TEXT, des TEXT);
CREATE TABLE plan (IDPlan INTEGER, NamePlan TEXT, Column2 TEXT, Code TEXT, fav INTEGER, lang TEXT);
CREATE TABLE challenge (idchallenge INTEGER, namechallenge TEXT, lang TEXT);

-- The 18 language codes of SplashActivity, English first.
CREATE TEMP TABLE langs (code TEXT);
INSERT INTO langs VALUES ('en'),('fr'),('hi'),('hr'),('it'),('ja'),('ko'),('nl'),('bg'),('da'),
  ('de'),('es'),('pl'),('ru'),('sr'),('tr'),('uk'),('pt');

-- cats letters: F Full, A Abs, G Butt (glutes), R Arm, L Leg, C Chest, B Back.
CREATE TEMP TABLE ex (id INTEGER, cats TEXT, name TEXT, des TEXT);
INSERT INTO ex VALUES
 (0,'RC','Push-Ups','Start in a high plank with hands under the shoulders. Lower your chest to the floor and push back up, keeping the body straight.'),
 (1,'GL','Squats','Stand with feet shoulder-width apart. Push the hips back and bend the knees until the thighs are parallel to the floor, then stand up.'),
 (2,'A','Crunches','Lie on your back with knees bent and hands by your ears. Curl the shoulders off the floor using your abs, then lower slowly.'),
 (3,'FAB','Plank','Hold a straight line from head to heels on your forearms and toes. Brace the abs and keep the hips level for the whole time.'),
 (4,'GL','Lunges','Step forward and lower until both knees bend to about 90 degrees. Push off the front foot to return and switch legs.'),
 (5,'FLC','Burpees','Squat down, jump the feet back to a plank and do a push-up. Jump the feet forward again and leap up with arms overhead.'),
 (6,'FA','Mountain Climbers','From a high plank, drive one knee toward the chest and switch legs quickly, as if running in place on your hands.'),
 (7,'GB','Glute Bridge','Lie on your back with knees bent and feet flat. Squeeze the glutes to lift the hips until the body forms a line, then lower.'),
 (8,'R','Tricep Dips','Sit on the edge of a chair with hands beside the hips. Slide off and bend the elbows to lower the body, then press back up.'),
 (9,'B','Superman','Lie face down with arms stretched forward. Lift arms, chest and legs off the floor together, pause, then lower with control.'),
 (10,'A','Bicycle Crunches','Lie on your back with hands behind the head. Bring one elbow toward the opposite knee while the other leg extends, then switch.'),
 (11,'F','Jumping Jacks','Jump the feet out wide while raising the arms overhead, then jump back to the start. Keep a steady rhythm for the whole time.'),
 (12,'A','Leg Raises','Lie on your back with legs straight. Raise the legs to vertical without arching the lower back, then lower them slowly.'),
 (13,'G','Donkey Kicks','On hands and knees, keep the knee bent and kick one foot up toward the ceiling. Squeeze the glute at the top, then lower.'),
 (14,'CR','Wide Push-Ups','Place the hands wider than the shoulders in a plank. Lower the chest to the floor and press up, feeling the chest work.'),
 (15,'A','Russian Twists','Sit with knees bent and lean back slightly. Rotate the torso to touch the floor beside each hip in turn, keeping the chest up.'),
 (16,'LG','Wall Sit','Lean your back against a wall and slide down until the knees are bent at 90 degrees. Hold the position for the whole time.'),
 (17,'RC','Diamond Push-Ups','Make a diamond with thumbs and index fingers under the chest. Lower the chest to the hands and push up using the triceps.'),
 (18,'LG','Sumo Squats','Stand with feet wide and toes turned out. Lower the hips straight down, keeping the knees over the toes, then stand tall.'),
 (19,'L','Calf Raises','Stand tall with feet hip-width apart. Rise onto the balls of the feet as high as you can, pause, then lower the heels slowly.'),
 (20,'G','Fire Hydrants','On hands and knees, lift one bent leg out to the side until the thigh is level with the hip, then lower it. Switch sides.'),
 (21,'A','Reverse Crunches','Lie on your back with knees bent at 90 degrees. Curl the hips off the floor toward the chest, then lower them with control.'),
 (22,'FR','Inchworms','Stand tall, bend forward and walk the hands out to a plank. Walk the hands back toward the feet and stand up again.'),
 (23,'BA','Bird Dog','On hands and knees, reach one arm forward and the opposite leg back. Hold briefly, return, and repeat on the other side.'),
 (24,'R','Pike Push-Ups','Form an upside-down V with hips high. Bend the elbows to lower the head toward the floor, then press back up with the shoulders.'),
 (25,'LG','Side Lunges','Step wide to one side and bend that knee while the other leg stays straight. Push back to the center and switch sides.'),
 (26,'A','Flutter Kicks','Lie on your back with legs straight and slightly raised. Kick the legs up and down in small, quick alternating movements.'),
 (27,'FLG','Squat Jumps','Lower into a squat, then jump up explosively. Land softly with bent knees and go straight into the next squat.'),
 (28,'B','Reverse Snow Angels','Lie face down with arms by your sides. Lift the arms and sweep them overhead along the floor, then back to the hips.'),
 (29,'A','Side Plank','Lie on one side and lift the hips so the body rests on one forearm and the feet. Hold a straight line, then switch sides halfway.'),
 (30,'CR','Incline Push-Ups','Place the hands on a sturdy bench or table. Lower the chest to the edge and push back up, keeping the body straight.'),
 (31,'CR','Decline Push-Ups','Rest the feet on a chair and the hands on the floor. Lower the chest to the floor and press up; this works the upper chest.'),
 (32,'R','Arm Circles','Stretch the arms out to the sides at shoulder height. Draw small circles forward, then backward, keeping the arms straight.'),
 (33,'A','Heel Touches','Lie on your back with knees bent. Lift the shoulders slightly and reach side to side to touch each heel with the hand.'),
 (34,'LG','Step-Ups','Step onto a sturdy chair or step with one foot and drive up until the leg is straight. Step down and repeat with the other leg.'),
 (35,'FL','High Knees','Run in place, bringing each knee up to hip height. Pump the arms and stay on the balls of the feet for the whole time.'),
 (36,'A','Hollow Body Hold','Lie on your back, press the lower back into the floor and lift arms and legs a little. Hold this shallow banana shape.'),
 (37,'G','Single-Leg Glute Bridge','Lie on your back with one foot flat and the other leg lifted. Push through the heel to raise the hips, then lower.'),
 (38,'GL','Curtsy Lunges','Step one leg behind and across the other, bending both knees as in a curtsy. Return to standing and switch sides.'),
 (39,'AR','Plank Shoulder Taps','In a high plank, lift one hand to tap the opposite shoulder without rocking the hips. Alternate hands each rep.'),
 (40,'A','V-Ups','Lie flat with arms overhead. Lift the arms and straight legs at the same time to meet over the hips, then lower slowly.'),
 (41,'B','Prone Y Raises','Lie face down with arms stretched forward in a Y shape, thumbs up. Lift the arms off the floor, squeeze the back, then lower.'),
 (42,'B','Floor Back Extensions','Lie face down with hands by your ears. Lift the chest off the floor using the lower back, pause, and lower slowly.'),
 (43,'FL','Skater Jumps','Leap sideways from one foot to the other, landing softly and swinging the arms. Keep the knees bent like a speed skater.'),
 (44,'LG','Reverse Lunges','Step one foot back and lower until both knees bend to 90 degrees. Push through the front heel to stand, then switch legs.'),
 (45,'LG','Bulgarian Split Squats','Rest the top of one foot on a chair behind you. Lower into a lunge on the front leg, then drive back up. Switch legs.'),
 (46,'FA','Plank Jacks','Hold a high plank and jump the feet out wide and back together, like a jumping jack, keeping the hips level.'),
 (47,'CA','Spiderman Push-Ups','As you lower into a push-up, bring one knee toward the elbow on the same side. Push up and switch sides each rep.'),
 (48,'CRB','Hindu Push-Ups','Start in a downward dog. Swoop the chest down and forward between the hands into an upward dog, then push back.'),
 (49,'A','Toe Touch Crunches','Lie on your back with legs straight up. Reach the hands toward the toes, lifting the shoulders, then lower with control.'),
 (50,'G','Frog Pumps','Lie on your back with the soles of the feet together and knees out. Squeeze the glutes to lift the hips, then lower.'),
 (51,'G','Clamshells','Lie on one side with knees bent and feet together. Open the top knee like a clamshell while the feet touch, then close.'),
 (52,'LG','Side-Lying Leg Lifts','Lie on one side with legs straight. Lift the top leg up toward the ceiling and lower it slowly. Switch sides halfway.'),
 (53,'RA','Plank Up-Downs','From a forearm plank, push up onto one hand and then the other into a high plank, then lower back down one arm at a time.'),
 (54,'FR','Bear Crawl','On hands and toes with knees just off the floor, crawl forward moving the opposite hand and foot together, then crawl back.'),
 (55,'LG','Squat Pulses','Lower into a squat and stay low. Pulse up and down a few centimeters without standing up, keeping the chest lifted.'),
 (56,'FL','Jumping Lunges','From a lunge, jump up and switch legs in the air, landing softly in a lunge on the other side. Keep the torso upright.'),
 (57,'BG','Good Mornings','Stand with hands behind the head and knees soft. Hinge forward at the hips with a flat back, then squeeze the glutes to rise.'),
 (58,'B','Swimmers','Lie face down with arms forward. Lift arms and legs slightly and flutter the opposite arm and leg up and down in turn.'),
 (59,'CR','Knee Push-Ups','Do a push-up with the knees on the floor. Keep a straight line from head to knees as you lower the chest and push up.'),
 (60,'A','Windshield Wipers','Lie on your back with legs raised straight up. Lower the legs to one side, bring them back to center and go to the other side.'),
 (61,'A','Sit-Ups','Lie on your back with knees bent and feet flat. Roll the whole torso up until you sit upright, then lower back down slowly.'),
 (62,'F','Star Jumps','Squat down slightly, then jump up spreading arms and legs wide into a star shape. Land softly with the feet together.'),
 (63,'F','Squat Thrusts','Squat and place the hands on the floor, jump the feet back to a plank, jump them forward again and stand up.'),
 (64,'FR','Crab Walk','Sit with hands behind you and feet flat, then lift the hips. Walk forward and backward on hands and feet, hips up.'),
 (65,'FL','Lateral Shuffles','In a low athletic stance, shuffle quickly several steps to one side and then back to the other, staying low.'),
 (66,'LGB','Single-Leg Deadlift','Stand on one leg and hinge forward, reaching the hands down while the free leg extends back. Return upright and switch.'),
 (67,'G','Standing Kickbacks','Stand tall holding a wall for balance. Kick one straight leg back, squeezing the glute, then return. Switch legs.'),
 (68,'CR','Wall Push-Ups','Stand facing a wall and place the hands on it at chest height. Bend the elbows to bring the chest to the wall, then push back.'),
 (69,'CR','Archer Push-Ups','With hands very wide, lower toward one hand while the other arm stays straight. Push up and alternate sides.'),
 (70,'AB','Dead Bug','Lie on your back with arms up and knees bent over the hips. Lower the opposite arm and leg toward the floor, return and switch.'),
 (71,'FA','Cross-Body Mountain Climbers','From a high plank, drive each knee toward the opposite elbow in turn, moving quickly while the hips stay low.'),
 (72,'FL','Tuck Jumps','Jump straight up and pull both knees toward the chest at the top. Land softly on bent knees and jump again.'),
 (73,'LG','Assisted Pistol Squats','Hold a door frame and stand on one leg with the other leg forward. Squat down as low as you can on one leg, then rise.'),
 (74,'B','Prone T Raises','Lie face down with arms out to the sides in a T, thumbs up. Squeeze the shoulder blades to lift the arms, then lower.'),
 (75,'A','Scissor Kicks','Lie on your back with legs straight and lifted. Cross one leg over the other and switch quickly, like scissors.'),
 (76,'FL','Butt Kicks','Jog in place, kicking each heel up toward the glutes. Stay light on the feet and keep the arms moving.'),
 (77,'LG','Walking Lunges','Lunge forward, then bring the back foot forward straight into the next lunge, moving across the room.'),
 (78,'GA','Glute Bridge Marches','Lift the hips into a bridge and hold them up while lifting one knee toward the chest, then the other, like marching.'),
 (79,'CR','Staggered Push-Ups','Place one hand a little forward and the other a little back. Do a push-up, then switch the hands for the next rep.'),
 (80,'BR','Doorframe Rows','Hold both sides of a door frame and lean back with straight arms. Pull the chest toward the frame, then lower slowly.'),
 (81,'B','Prone W Raises','Lie face down with elbows bent in a W shape. Lift the arms and chest slightly, squeezing the shoulder blades, then lower.'),
 (82,'A','Cross Crunches','Lie on your back with knees bent. Curl up and bring one elbow toward the opposite knee, lower, and switch sides.'),
 (83,'F','Sprawls','Drop the hands to the floor and kick the feet back so the hips touch down. Jump the feet back in and stand up quickly.'),
 (84,'FL','Broad Jumps','Swing the arms and jump forward as far as you can with both feet. Land softly in a squat, walk back and repeat.'),
 (85,'B','Cat-Cow','On hands and knees, round the back up toward the ceiling, then let the belly drop and lift the chest. Move with the breath.');

INSERT INTO Sheet1
  SELECT id, 'img_/ex' || id, '0', id IN (3, 11, 16, 29, 35, 36),
    CASE WHEN instr(cats, 'F') THEN 'True' ELSE 'False' END,
    CASE WHEN instr(cats, 'A') THEN 'True' ELSE 'False' END,
    CASE WHEN instr(cats, 'G') THEN 'True' ELSE 'False' END,
    CASE WHEN instr(cats, 'R') THEN 'True' ELSE 'False' END,
    CASE WHEN instr(cats, 'L') THEN 'True' ELSE 'False' END,
    CASE WHEN instr(cats, 'C') THEN 'True' ELSE 'False' END,
    CASE WHEN instr(cats, 'B') THEN 'True' ELSE 'False' END
  FROM ex ORDER BY id;

INSERT INTO exercise SELECT ex.id, langs.code, ex.name, ex.des FROM langs, ex ORDER BY langs.rowid, ex.id;

-- Ready-made plans; exercises in dat2.Sheet_Plan. Favourites: 1003 and 1006.
INSERT INTO plan VALUES
 (1001,'Morning Wake-Up','A gentle full-body routine to get moving at the start of the day.','P1',0,'en'),
 (1002,'Six-Pack Abs','Crunches, raises and holds that work every part of the core.','P2',0,'en'),
 (1003,'Legs and Glutes','Squats, lunges and bridges for stronger legs and a firmer butt.','P3',1,'en'),
 (1004,'Chest and Arms','Push-up variations and dips that build the upper body.','P4',0,'en'),
 (1005,'Healthy Back','Slow moves that strengthen the back and improve posture.','P5',0,'en'),
 (1006,'Fat Burning HIIT','Fast jumping moves with short rests to raise the heart rate.','P6',1,'en'),
 (1007,'Beginner Full Body','Easy basics for every muscle group, good for a first workout.','P7',0,'en'),
 (1008,'Advanced Full Body','Hard compound moves for experienced exercisers.','P8',0,'en');
INSERT INTO plan SELECT IDPlan, NamePlan, Column2, plan.Code, fav, langs.code
  FROM langs, plan WHERE plan.lang = 'en' AND langs.code <> 'en' ORDER BY langs.rowid, plan.rowid;

-- Day challenges; their days are in dat2.DetailChallenge.
INSERT INTO challenge VALUES (1,'Plank Challenge','en'),(2,'Squat Challenge','en'),
  (3,'Push-Up Challenge','en'),(4,'Abs Challenge','en');
INSERT INTO challenge SELECT idchallenge, namechallenge, langs.code
  FROM langs, challenge WHERE challenge.lang = 'en' AND langs.code <> 'en' ORDER BY langs.rowid, challenge.rowid;

DROP TABLE ex;
DROP TABLE langs;
